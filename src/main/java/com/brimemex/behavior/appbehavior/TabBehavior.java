package com.brimemex.behavior.appbehavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBehavior 
{
	private boolean simpleTab;
	/**
	 * Index 0, 1 and 2 of both arrays match the first, second and third tab button.
	 */
	private final ViewBehavior tabBackgroundView;
	private final ButtonBehavior selectedButton[];
	private final ButtonBehavior deSelectedButton[];
	
	private int selection;
	private Button button[];
	private ArrayList<String> tabTextList;
	
	/**
	 * It is the constructor for initialising properties of TabBehavior class.
	 * @param context
	 * @param isSimpleTab
	 * @param buttonInfo
	 * @throws JSONException
	 */
	public TabBehavior(Context context, boolean isSimpleTab, JSONArray buttonInfo) throws JSONException
	{
		// Same layout as the other constructor, but styles come from the shared design information
		// instead of a JSON object.
		AppCommonUI appCommonUI = AppCommonUI.getInstance(context);
		this.simpleTab = isSimpleTab;
		this.tabBackgroundView =  new ViewBehavior(appCommonUI.getDesignInformation().getSubHeaderBarColor());
		
		/*Simple Selected Tab | Simple De-Selected Tab | Simple Selected Tab | Simple De-Selected Tab |*/
		this.selectedButton = new ButtonBehavior[3];
		// Three slots are always filled so setSelection can handle two or three buttons without
		// null checks.
		this.deSelectedButton = new ButtonBehavior[3];
		if(simpleTab)
		{
			this.selectedButton[0] = appCommonUI.getDesignInformation().getSimpleSelectedTab().clone();
			this.deSelectedButton[0] = appCommonUI.getDesignInformation().getSimpleDeSelectedTab().clone();
			this.selectedButton[1] = appCommonUI.getDesignInformation().getSimpleSelectedTab().clone();
			this.deSelectedButton[1] = appCommonUI.getDesignInformation().getSimpleDeSelectedTab().clone();
			this.selectedButton[2] = appCommonUI.getDesignInformation().getSimpleSelectedTab().clone();
			this.deSelectedButton[2] = appCommonUI.getDesignInformation().getSimpleDeSelectedTab().clone();
		}
		/*Left Selected Tab | Left De-Selected Tab | Right Selected Tab | Right De-Selected Tab |*/
		else
		{
			this.selectedButton[0] = appCommonUI.getDesignInformation().getLeftSelectedTab().clone();
			this.deSelectedButton[0] = appCommonUI.getDesignInformation().getLeftDeSelectedTab().clone();
			this.selectedButton[1] = appCommonUI.getDesignInformation().getRightSelectedTab().clone();
			this.deSelectedButton[1] = appCommonUI.getDesignInformation().getRightDeSelectedTab().clone();
			
			// The third slot always uses the simple style, even for left/right tabs.
			this.selectedButton[2] = appCommonUI.getDesignInformation().getSimpleSelectedTab().clone();
			this.deSelectedButton[2] = appCommonUI.getDesignInformation().getSimpleDeSelectedTab().clone();
		}
		
		// When buttonInfo is given it must have at least one entry, or getJSONObject(0) throws;
		// entries past the third are ignored.
		if(buttonInfo != null)
		{
			// Selected and deselected copies get the same title and target, so restyling a tab
			// keeps its label and action.
			this.selectedButton[0].setText(buttonInfo.getJSONObject(0).getString("title"));
			// Target.init reads its own "target" key inside the object passed here, so the id
			// comes from title entry's target.target; without it the target is null.
			this.selectedButton[0].setTarget(Target.init(buttonInfo.getJSONObject(0).getJSONObject("target")));
			this.deSelectedButton[0].setText(buttonInfo.getJSONObject(0).getString("title"));
			this.deSelectedButton[0].setTarget(Target.init(buttonInfo.getJSONObject(0).getJSONObject("target")));
			
			if(buttonInfo.length() > 1)
			{
				this.selectedButton[1].setText(buttonInfo.getJSONObject(1).getString("title"));
				this.selectedButton[1].setTarget(Target.init(buttonInfo.getJSONObject(1).getJSONObject("target")));
				this.deSelectedButton[1].setText(buttonInfo.getJSONObject(1).getString("title"));
				this.deSelectedButton[1].setTarget(Target.init(buttonInfo.getJSONObject(1).getJSONObject("target")));
			}
			
			if(buttonInfo.length() > 2)
			{
				this.selectedButton[2].setText(buttonInfo.getJSONObject(2).getString("title"));
				this.selectedButton[2].setTarget(Target.init(buttonInfo.getJSONObject(2).getJSONObject("target")));
				this.deSelectedButton[2].setText(buttonInfo.getJSONObject(2).getString("title"));
				this.deSelectedButton[2].setTarget(Target.init(buttonInfo.getJSONObject(2).getJSONObject("target")));
			}
			
		}
	}
	
	/**
	 * It is the constructor for initialising properties of TabBehavior class.
	 * @param context
	 * @param isSimpleTab
	 * @param tabObject
	 * @param buttonInfo
	 * @throws JSONException
	 */
	public TabBehavior(Context context, boolean isSimpleTab, JSONObject tabObject, JSONArray buttonInfo) throws JSONException
	{
		AppCommonUI appCommonUI = AppCommonUI.getInstance(context);
		this.simpleTab = isSimpleTab;
		
		/*Simple Selected Tab | Simple De-Selected Tab | Simple Selected Tab | Simple De-Selected Tab |*/
		this.selectedButton = new ButtonBehavior[3];
		this.deSelectedButton = new ButtonBehavior[3];
		// Each slot gets its own ButtonBehavior built from the JSON, so setting text on one slot
		// does not change another.
		this.tabBackgroundView =  new ViewBehavior(appCommonUI.getDesignInformation().getSubHeaderBarColor());
		
		if(simpleTab)
		{
			JSONObject tab = tabObject.getJSONObject("simpleTab");
			
			this.selectedButton[0] = new ButtonBehavior(context, tab.getJSONObject("selected"));
			this.deSelectedButton[0] = new ButtonBehavior(context, tab.getJSONObject("deSelected"));
			
			this.selectedButton[1] = new ButtonBehavior(context, tab.getJSONObject("selected"));
			this.deSelectedButton[1] = new ButtonBehavior(context, tab.getJSONObject("deSelected"));
			
			this.selectedButton[2] = new ButtonBehavior(context, tab.getJSONObject("selected"));
			this.deSelectedButton[2] = new ButtonBehavior(context, tab.getJSONObject("deSelected"));
		}
		else
		{
			JSONObject tab = tabObject.getJSONObject("leftTab");
			
			this.selectedButton[0] = new ButtonBehavior(context, tab.getJSONObject("selected"));
			this.deSelectedButton[0] = new ButtonBehavior(context, tab.getJSONObject("deSelected"));
			
			tab = tabObject.getJSONObject("rightTab");
			this.selectedButton[1] = new ButtonBehavior(context, tab.getJSONObject("selected"));
			this.deSelectedButton[1] = new ButtonBehavior(context, tab.getJSONObject("deSelected"));
			
			tab = tabObject.getJSONObject("simpleTab");
			this.selectedButton[2] = new ButtonBehavior(context, tab.getJSONObject("selected"));
			this.deSelectedButton[2] = new ButtonBehavior(context, tab.getJSONObject("deSelected"));
		}
		
		if(buttonInfo != null)
		{
			this.selectedButton[0].setText(buttonInfo.getJSONObject(0).getString("title"));
			this.selectedButton[0].setTarget(Target.init(buttonInfo.getJSONObject(0).getJSONObject("target")));
			this.deSelectedButton[0].setText(buttonInfo.getJSONObject(0).getString("title"));
			this.deSelectedButton[0].setTarget(Target.init(buttonInfo.getJSONObject(0).getJSONObject("target")));
			
			if(buttonInfo.length() > 1)
			{
				this.selectedButton[1].setText(buttonInfo.getJSONObject(1).getString("title"));
				this.selectedButton[1].setTarget(Target.init(buttonInfo.getJSONObject(1).getJSONObject("target")));
				this.deSelectedButton[1].setText(buttonInfo.getJSONObject(1).getString("title"));
				this.deSelectedButton[1].setTarget(Target.init(buttonInfo.getJSONObject(1).getJSONObject("target")));
			}
			
			if(buttonInfo.length() > 2)
			{
				this.selectedButton[2].setText(buttonInfo.getJSONObject(2).getString("title"));
				this.selectedButton[2].setTarget(Target.init(buttonInfo.getJSONObject(2).getJSONObject("target")));
				this.deSelectedButton[2].setText(buttonInfo.getJSONObject(2).getString("title"));
				this.deSelectedButton[2].setTarget(Target.init(buttonInfo.getJSONObject(2).getJSONObject("target")));
			}
			
		}
	}
	
	/**
	 * This function returns true if object instances for simple tab else returns false.
	 */
	public boolean isSimpleTab()
	{
		return simpleTab;
	}
	
	/**
	 * This function sets true if object instances for simple tab else false.
	 * @param simpleTab
	 */
	public void setSimpleTab(boolean simpleTab)
	{
		this.simpleTab = simpleTab;
	}
	
	/**
	 * This function returns the selected button index.
	 */
	public int getSelection()
	{
		return selection;
	}
	
	/**
	 * This function sets the selected button index.
	 * @param context
	 * @param index
	 */
	public void setSelection(Context context, int index)
	{
		// The index is stored before the checks, so it is kept even when this method throws.
		selection = index;
		
		// setTabContainer must be called first; it creates the button array.
		if(button == null)
		{
			throw new RuntimeException("Tabs are not initialised. @"+getClass().toString()); 
		}
		else if(button.length < 2)
		{
			throw new RuntimeException("Tab container must have two child buttons."); 
		}
		else if(button.length == 2)
		{
			if(index == 0)
			{
				// Visibility is taken from the live button so restyling does not show a tab that
				// was hidden with GONE.
				selectedButton[0].setVisible((button[0].getVisibility() != View.GONE));
				selectedButton[0].apply(context, button[0]);
				
				deSelectedButton[1].setVisible((button[1].getVisibility() != View.GONE));
				deSelectedButton[1].apply(context, button[1]);
			}
			else if(index == 1)
			{
				deSelectedButton[0].setVisible((button[0].getVisibility() != View.GONE));
				deSelectedButton[0].apply(context, button[0]);

				selectedButton[1].setVisible((button[1].getVisibility() != View.GONE));
				selectedButton[1].apply(context, button[1]);
			}
		}
		else if(button.length == 3)
		{
			// All three are reset to deselected first, then the chosen one is overwritten;
			// reversing the order would leave every tab deselected. An index past 2 throws here.
			for(int i = 0; i < button.length; i++)
			{
				deSelectedButton[i].setVisible((button[i].getVisibility() != View.GONE));
				deSelectedButton[i].apply(context, button[i]);
			}
			
			selectedButton[index].setVisible((button[index].getVisibility() != View.GONE));
			selectedButton[index].apply(context, button[index]);
		}
	}
	
	/**
	 * This function sets the tab container which is a LinearLayout or TableLayout containing child buttons for tabs.
	 * @param tabContainer
	 * @param textList is list of tab titles in order in which tabs are added.
	 */
	public void setTabContainer(ViewGroup tabContainer, ArrayList<String> textList)
	{
		// For a TableLayout the first child (its first row) is used as the real container.
		if(tabContainer instanceof TableLayout)
			tabContainer = (ViewGroup)( (TableLayout)(tabContainer) ).getChildAt(0);
		else if(!(tabContainer instanceof LinearLayout))
			throw new RuntimeException("Tab container must be LinearLayout or Tablelayout. @"+getClass().toString()); 
		
		// Array size follows the child count; with more than three children setSelection restyles
		// nothing.
		button = new Button[tabContainer.getChildCount()];
		tabBackgroundView.setVisible((tabContainer.getVisibility() != View.GONE));
		tabBackgroundView.apply(tabContainer.getContext(), tabContainer);
		
		tabTextList = textList;
		// Every child must be a Button, and textList needs at least as many entries as there are
		// children.
		for(int i = 0; i < tabContainer.getChildCount(); i++)
		{
			button[i] = (Button) tabContainer.getChildAt(i);
			button[i].setText(tabTextList.get(i));
		}
	}
	
	/**
	 * This function sets the tab container which is a LinearLayout or TableLayout containing child buttons for tabs.
	 * @param tabContainer
	 */
	public void setTabContainer(ViewGroup tabContainer)
	{
		if(tabContainer instanceof TableLayout)
			tabContainer = (ViewGroup)( (TableLayout)(tabContainer) ).getChildAt(0);
		else if(!(tabContainer instanceof LinearLayout))
			throw new RuntimeException("Tab container must be LinearLayout or Tablelayout. @"+getClass().toString()); 
		
		button = new Button[tabContainer.getChildCount()];
		tabBackgroundView.setVisible((tabContainer.getVisibility() != View.GONE));
		tabBackgroundView.apply(tabContainer.getContext(), tabContainer);
		tabBackgroundView.setVisible((tabContainer.getVisibility() != View.GONE));
		tabBackgroundView.apply(tabContainer.getContext(), tabContainer);
		
		for(int i = 0; i < tabContainer.getChildCount(); i++)
			button[i] = (Button) tabContainer.getChildAt(i);
	}
	
	/**
	 * This function sets the onclick listeners for buttons.
	 * @param buttonIndex
	 * @param listener
	 */
	public void setClickListeners(int buttonIndex, View.OnClickListener listener)
	{
		// Needs setTabContainer first; the index must be below the child count.
		button[buttonIndex].setOnClickListener(listener);
	}
	
	/**
	 * This function performs the onclick of the button by index.
	 * @param buttonIndex
	 */
	public void performClick(int buttonIndex)
	{
		button[buttonIndex].performClick();
	}

	/**
	 * This function returns the buttons in list.
	 */
	public Button[] getButton() 
	{
		return button;
	}
	
	/**
	 * This function returns <ArrayList<string>> which is the list of title texts for each tab.
	 */
	public ArrayList<String> getTabTextList() 
	{
		return tabTextList;
	}
	
	/**
	 * This function returns the behaviors of the selected tab buttons.
	 */
	public ButtonBehavior[] getSelectedButtonList()
	{
		return selectedButton;
	}
	
	/**
	 * This function returns the behaviors of the deselected tab buttons.
	 */
	public ButtonBehavior[] getDeSelectedButtonList()
	{
		return deSelectedButton;
	}
}
