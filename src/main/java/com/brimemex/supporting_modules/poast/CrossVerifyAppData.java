package com.brimemex.supporting_modules.poast;

public class CrossVerifyAppData {
}
