/*
 * Styles a row of tab buttons from TabItem settings and switches which one looks selected. The
 * constructor prepares a selected and a deselected ButtonBehavior for the first two tab items.
 * setTabContainer must run next to collect the container's Button children and give them titles.
 * setSelection then applies the selected behaviour to one button and the deselected behaviour to
 * the others, and setClickListeners pairs a selection with attaching a listener.
 */
package com.brimemex.supporting_modules.bb_update_views;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

import java.util.ArrayList;

class TabItemView {
    AppCompatActivity appCompatActivity;
    private final ButtonBehavior selectedButton[];
    private final ButtonBehavior deSelectedButton[];

    private Button button[];
    private ViewBehavior tabBackgroundView;
    private final ArrayList<TabItem> tabItemsList;

    /**
     * Needs at least two tab items, each with non-empty selected and deselected textColor arrays,
     * because entry 0 of each array is read.
     */
    public TabItemView(AppCompatActivity appCompatActivity, ArrayList<TabItem> tabItemsList) {

        AppCommonUI appCommonUI=AppCommonUI.getInstance(appCompatActivity);
        this.appCompatActivity=appCompatActivity;
        tabBackgroundView=new ViewBehavior(appCommonUI.getDesignInformation().getSubHeaderBarColor());
        selectedButton = new ButtonBehavior[3];
        deSelectedButton = new ButtonBehavior[3];
        this.tabItemsList=tabItemsList;
        tabBackgroundView = new ViewBehavior(appCommonUI.getDesignInformation().getSubHeaderBarColor());
        TabItem tabItem = tabItemsList.get(0);
        selectedButton[0] = new ButtonBehavior(tabItem.getTitle(), tabItem.getSelectedTextColor()[0],tabItem.getFontSize(),tabItem.getSelectedBGColor());
        selectedButton[0].setGravity(Gravity.CENTER);
        deSelectedButton[0] = new ButtonBehavior(tabItem.getTitle(), tabItem.getDeSelectedTextColor()[0], tabItem.getFontSize(),tabItem.getDeSelectedBGColor());
        deSelectedButton[0].setGravity(Gravity.CENTER);
        tabItem = tabItemsList.get(1);
        selectedButton[1]=new ButtonBehavior(tabItem.getTitle(),tabItem.getSelectedTextColor()[0], tabItem.getFontSize(),tabItem.getSelectedBGColor());
        selectedButton[1].setGravity(Gravity.CENTER);
        deSelectedButton[1]=new ButtonBehavior(tabItem.getTitle(),tabItem.getDeSelectedTextColor()[0], tabItem.getFontSize(),tabItem.getDeSelectedBGColor());
        deSelectedButton[1].setGravity(Gravity.CENTER);

    }

    /**
     * Throws when setTabContainer has not run or the container has fewer than two buttons. With
     * two buttons, only index 0 or 1 changes anything; for index 0, the first button gets the
     * selected look and the second the deselected one. With three buttons, all are reset to
     * deselected first and then the chosen one is selected.
     */
    public void setSelection(int tabIndex) {
        System.out.print("tabIndex= " + tabIndex);
        if (button == null)
            throw new RuntimeException("Tabs are not initialised. @" + getClass().toString());

        if (button.length < 2) {
            throw new RuntimeException("Tab container must have two child buttons.");

        } else if (button.length == 2) {
            if (tabIndex == 0) {
                // Each behaviour is told whether the button is currently not GONE, so the
                // visibility it carries into apply matches the button's present state.
                selectedButton[0].setVisible(button[0].getVisibility()!=View.GONE);
                selectedButton[0].apply(appCompatActivity, button[0]);
                deSelectedButton[1].setVisible(button[1].getVisibility()!=View.GONE);
                deSelectedButton[1].apply(appCompatActivity, button[1]);
            } else if (tabIndex == 1) {
                deSelectedButton[0].setVisible(button[0].getVisibility()!=View.GONE);
                deSelectedButton[0].apply(appCompatActivity, button[0]);
                selectedButton[1].setVisible(button[1].getVisibility()!=View.GONE);
                selectedButton[1].apply(appCompatActivity, button[1]);
            }
        } else if (button.length == 3) {
            for(int i=0;i<button.length;i++){
                deSelectedButton[i].setVisible(button[i].getVisibility()!=View.GONE);
                deSelectedButton[i].apply(appCompatActivity, button[i]);
            }

            selectedButton[tabIndex].setVisible(button[tabIndex].getVisibility()!=View.GONE);
            selectedButton[tabIndex].apply(appCompatActivity, button[tabIndex]);

        }
    }

    /**
     * A TableLayout is unwrapped to its first child, which then holds the buttons, and any type
     * other than LinearLayout throws. Every child must be a Button. tabItems needs at least as
     * many entries as there are children, because child i takes the title of tabItems[i].
     */
    public void setTabContainer(ViewGroup viewGroup, ArrayList<TabItem> tabItems) {

        if (viewGroup instanceof TableLayout) {
            viewGroup = (ViewGroup) viewGroup.getChildAt(0);
        } else {
            if (!(viewGroup instanceof LinearLayout))
                throw new RuntimeException("Tab container must be LinearLayout or Tablelayout. @" + getClass().toString());
        }

        button = new Button[viewGroup.getChildCount()];
        // The sub-header bar colour chosen in the constructor is applied to the container itself.
        tabBackgroundView.setVisible(viewGroup.getVisibility()!=View.GONE);
        tabBackgroundView.apply(appCompatActivity,viewGroup);

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            button[i] = ((Button) viewGroup.getChildAt(i));
            button[i].setText(tabItems.get(i).getTitle());
        }
    }

    /**
     * Selects position before attaching the listener, so calling this for tab 0 and then tab 1
     * leaves tab 1 shown as selected.
     */
    public void setClickListeners(int position, View.OnClickListener conClickListeners) {

        this.setSelection(position);
        button[position].setOnClickListener(conClickListeners);
    }


    public ButtonBehavior[] getSelectedButton() {
        return selectedButton;
    }

    public ButtonBehavior[] getDeSelectedButton() {
        return deSelectedButton;
    }

    public ViewBehavior getTabBackgroundView() {
        return tabBackgroundView;
    }

    public Button[] getButton() {
        return button;
    }

    public ArrayList<TabItem> getTabItemsList() {
        return tabItemsList;
    }
}
