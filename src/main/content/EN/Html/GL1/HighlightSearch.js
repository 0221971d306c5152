// Marks each occurrence of the searched word in the page's text (the app calls letSearch after a full-text search).
function letSearch(word) {
	if (!word)
		return;
	var lower = word.toLowerCase();
	var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
	var nodes = [];
	while (walker.nextNode())
		nodes.push(walker.currentNode);
	var first = null;
	for (var i = 0; i < nodes.length; i++) {
		var node = nodes[i];
		var at = node.nodeValue.toLowerCase().indexOf(lower);
		while (at >= 0) {
			var match = node.splitText(at);
			node = match.splitText(word.length);
			var mark = document.createElement("span");
			mark.className = "highlight";
			match.parentNode.replaceChild(mark, match);
			mark.appendChild(match);
			if (first == null)
				first = mark;
			at = node.nodeValue.toLowerCase().indexOf(lower);
		}
	}
	if (first != null)
		first.scrollIntoView();
}
