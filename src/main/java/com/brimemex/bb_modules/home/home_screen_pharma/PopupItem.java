package com.brimemex.bb_modules.home.home_screen_pharma;

import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

/**
 * One row of a drop-down popup: how its title and background look, and what it opens.
 */
class PopupItem {
    private final TextViewBehavior titleBehavior;
    private final ViewBehavior bgBehavior;
    private final Target target;

    PopupItem(TextViewBehavior titleBehavior, ViewBehavior bgBehavior, Target target) {
        this.titleBehavior = titleBehavior;
        this.bgBehavior = bgBehavior;
        this.target = target;
    }

    TextViewBehavior getTitleBehavior() {
        return titleBehavior;
    }

    ViewBehavior getBgBehavior() {
        return bgBehavior;
    }

    Target getTarget() {
        return target;
    }
}
