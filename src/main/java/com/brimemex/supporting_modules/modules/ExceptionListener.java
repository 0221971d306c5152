package com.brimemex.supporting_modules.modules;

public interface ExceptionListener {
}
