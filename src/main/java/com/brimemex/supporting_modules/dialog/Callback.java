package com.brimemex.supporting_modules.dialog;

/**
 * A piece of work handed to a dialog, task or loader, run with the values it produces.
 *
 * @param <R> what the callback returns
 * @param <P> the type of the values passed in
 */
public interface Callback<R, P> {

	R callback(P... params);
}
