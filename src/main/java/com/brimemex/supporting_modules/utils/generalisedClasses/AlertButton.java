package com.brimemex.supporting_modules.utils.generalisedClasses;

public class AlertButton {
}
