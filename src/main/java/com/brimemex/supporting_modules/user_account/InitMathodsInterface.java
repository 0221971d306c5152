package com.brimemex.supporting_modules.user_account;

public interface InitMathodsInterface {
}
