package com.brimemex.supporting_modules.generalisedClasses;

/**
 * This class is responsible for returning the result in a function after completion of the task.
 * 
 */
class Callback<R, P> {

    /**
     * function to return the result after completion of function.
     * @param param of type P
     * @return result of type R
     */
    @SuppressWarnings("unused")
    public R callback(P param) {
        // Subclasses override only the overload they use; calling an overload that was not
        // overridden throws a RuntimeException.
        throw new RuntimeException("No method implementation.");
    }

    /**
     *  function to return the result after completion of function.
     * @param param1 of type P
     * @param param2 of type P
     * @return result of type R
     */
    @SuppressWarnings("unused")
    public R callback(P param1, P param2) {
        throw new RuntimeException("No method implementation.");
    }
}
