/*
 * Keeps one final page string, taken from the constructor argument, beside the fixed product page
 * type. clone builds a new entry from that string and copies sub type and data node.
 */
package com.brimemex.bb_modules.history.pieces;

import com.brimemex.bb_modules.history.HistoryBase;

/**
 * The product page (type 137) with the page it showed.
 */
public class ProductPageHistoryPiece extends HistoryBase<HistoryDataNode> {

	private final String productPage;

	public ProductPageHistoryPiece(String numTree) {
		super(PRODUCT_PAGE);
		this.productPage = numTree;
	}

	public String getProductPage() {
		return productPage;
	}

	@Override
	public ProductPageHistoryPiece clone() {
		ProductPageHistoryPiece clone = new ProductPageHistoryPiece(productPage);
		clone.setSubType(getSubType());
		clone.setDataNode(getDataNode());
		return clone;
	}
}
