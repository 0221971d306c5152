package com.brimemex.behavior.appbehavior;

class StickerBehavior 
{
	/** Defines the sticker's position to the left */
	private static final int POSITION_LEFT = 1;
	/** Defines the sticker's position to the right */
	private static final int POSITION_RIGHT = 2;
	
	private boolean enable;
	private int position;
	
	/**
	 * Class constructor.
	 * @param enable
	 * @param position
	 */
	public StickerBehavior(boolean enable, int position)
	{
		this.enable = enable;
		this.position = position;
	}
	
	/**
	 * Class constructor.
	 * @param enable
	 * @param position
	 */
	public StickerBehavior(boolean enable, String position)
	{
		this.enable = enable;
		if (enable)
		{
			if (position.charAt(0) == 'l' || position.charAt(0) == 'L') 
			{
				this.position = POSITION_LEFT;
			} else if (position.charAt(0) == 'r' || position.charAt(0) == 'R') 
			{
				this.position = POSITION_RIGHT;
			} else
			{
				this.position = -1;
			}
		} else
		{
			this.position = -1;
		}
	}
	
	/**
	 * Returns true if stickers are enabled else false.
	 */
	public boolean isEnable() 
	{
		return enable;
	}
	
	/**
	 * Sets true if stickers are enabled else false.
	 * @param enable
	 */
	public void setEnable(boolean enable) 
	{
		this.enable = enable;
	}
	
	/**
	 * Returns the sticker's position.
	 */
	public int getPosition() 
	{
		return position;
	}
	
	/**
	 * Sets the sticker's position.
	 * @param position
	 */
	public void setPosition(int position) 
	{
		this.position = position;
	}
}
