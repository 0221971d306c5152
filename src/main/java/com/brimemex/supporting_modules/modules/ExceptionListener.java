package com.brimemex.supporting_modules.modules;

/**
 * Implemented by the host activities: handles an exception a view could not recover from;
 * taskToDo tells the host what to do about it.
 */
public interface ExceptionListener {
    void onException(Exception ex, int taskToDo);
}
