/*
 * Holds a REST call as either a finished reply string or a Future expected to yield a
 * RestResponse. The request counts as ready once reply is set, or when there is no future;
 * otherwise readiness falls back to the future's isDone. takeResponse and the await methods turn
 * this state into a response: one wrapping reply when ready, null while the future runs, the
 * future's own result when done, or an error response if get fails. Setting a reply cancels and
 * drops any pending future.
 */
package unnamed;

import java.util.concurrent.Future;

public class RestRequest
{
	public static final int CONFIG_CODE = 67;

	static final int POLL_LIMIT = 5;

	/**
	 * Once non-null, responses wrap this text and the future is no longer consulted.
	 */
	String reply;

	/**
	 * Raw type: its result is cast to RestResponse, so a result of any other type fails the cast
	 * inside the catch of the take and await methods and becomes the error response.
	 */
	Future future;

	RestRequest(Future future) {
		this.future = future;
	}

	/**
	 * The future is still null here, so only reply is set; a null reply becomes the empty string.
	 */
	RestRequest(String reply) {
		this.setResultAndCancel(reply, 834350850);
	}

	public static boolean isAsyncFlag(Config3 config) {
		return config.enabled;
	}

	public static String peekResult(RestRequest request, int check) {
		if (null == request) {
			return request.readResult(check);
		} else {
			try {
				return request.reply;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "qy.ax()");
			}
		}
	}

	/**
	 * A ready request counts as finished without touching the future, so a request with neither
	 * reply nor future never dereferences it.
	 */
	public static boolean isFinished(RestRequest request, byte check) {
		if (null == request) {
			request.isRequestSettled(check);
		}

		try {
			return isReady(request, 853094740) ? true : request.future.isDone();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qy.ag()");
		}
	}

	/**
	 * False only while a future is pending with no reply; reply set, or both fields null, gives
	 * true. A check of 1363606492 or more throws a wrapped IllegalStateException whenever reply is
	 * null.
	 */
	public static boolean isReady(RestRequest request, int check) {
		if (null == request) {
			request.isReadyNow(check);
		}

		try {
			if (null == request.reply) {
				if (check >= 1363606492) {
					throw new IllegalStateException();
				}

				if (null != request.future) {
					return false;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qy.ai()");
		}
	}

	/**
	 * Clearing first stops entries from a previous call from remaining; merged ends up as
	 * firstList followed by secondList.
	 */
	public static void syncPendingLists(MouseState state) {
		state.merged.clear();
		state.merged.addAll(state.firstList);
		state.merged.addAll(state.secondList);
	}

	/**
	 * Same truth value as isReady, without its check guard; hasContentOrNoFuture and
	 * hasResultOrNoFuture are identical.
	 */
	public boolean hasContent() {
		return this.reply != null || this.future == null;
	}

	/**
	 * Every check passed by these done tests is below 1363606492, so isReady never throws from
	 * them.
	 */
	public final boolean isRequestDone() {
		return isReady(this, 310832932) ? true : this.future.isDone();
	}

	public final String getReply() {
		return this.reply;
	}

	public final boolean isRequestFinished() {
		return isReady(this, -62220307) ? true : this.future.isDone();
	}

	public final boolean isRequestSettled(byte check) {
		try {
			return isReady(this, 853094740) ? true : this.future.isDone();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qy.ag()");
		}
	}

	public boolean isReadyNow(int check) {
		try {
			if (null == this.reply) {
				if (check >= 1363606492) {
					throw new IllegalStateException();
				}

				if (null != this.future) {
					return false;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qy.ai()");
		}
	}

	public boolean hasContentOrNoFuture() {
		return this.reply != null || this.future == null;
	}

	/**
	 * check must be above 1000: at or below it, both the ready branch and the still-pending branch
	 * throw before returning.
	 */
	public final RestResponse takeResponse(short check) {
		RuntimeException e;
		try {
			if (isReady(this, -1660889217)) {
				if (check <= 1000) {
					throw new IllegalStateException();
				}

				return new RestResponse(this.reply);
			}

			if (!isFinished(this, (byte)-12)) {
				if (check <= 1000) {
					throw new IllegalStateException();
				}

				return null;
			}
		} catch (RuntimeException e1) {
			e = e1;
			throw MapRegion3.wrapException(e, "qy.al()");
		}

		try {
			// Reached only once the future is done, so get returns without blocking.
			return (RestResponse) this.future.get();
		} catch (Exception e1) {
			try {
				System.err.println("Error retrieving REST request reply\r\n" + e1);
				// Storing the error text as reply makes later calls take the ready branch and
				// return the same error response without touching the future.
				this.setResultAndCancel("Error retrieving REST request reply", 1417580006);
				return new RestResponse("Error retrieving REST request reply");
			} catch (RuntimeException e2) {
				e = e2;
				throw MapRegion3.wrapException(e, "qy.al()");
			}
		}
	}

	/**
	 * Null becomes the empty string so the request still reads as ready; cancel(true) may
	 * interrupt the running task, and nulling the future stops later isDone calls.
	 */
	void setReplyAndCancel(String text) {
		this.reply = text == null ? "" : text;
		if (this.future != null) {
			this.future.cancel(true);
			this.future = null;
		}
	}

	public final boolean isRequestComplete() {
		return isReady(this, -594799228) ? true : this.future.isDone();
	}

	/**
	 * Same as setReplyAndCancel, except a check of -1524346857 throws a wrapped
	 * IllegalStateException when text is null or a future is pending.
	 */
	void setResultAndCancel(String text, int check) {
		try {
			if (text == null) {
				if (check == -1524346857) {
					throw new IllegalStateException();
				}

				text = "";
			}

			this.reply = text;
			if (this.future != null) {
				if (check == -1524346857) {
					throw new IllegalStateException();
				}

				this.future.cancel(true);
				this.future = null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qy.ao()");
		}
	}

	/**
	 * Does not block: it returns null while the future runs. awaitResponseOrNull behaves the same.
	 */
	public final RestResponse awaitResponse() {
		if (isReady(this, 407661040)) {
			return new RestResponse(this.reply);
		} else {
			if (!isFinished(this, (byte)-83)) {
				return null;
			}

			try {
				return (RestResponse) this.future.get();
			} catch (Exception e) {
				System.err.println("Error retrieving REST request reply\r\n" + e);
				this.setResultAndCancel("Error retrieving REST request reply", -376636294);
				return new RestResponse("Error retrieving REST request reply");
			}
		}
	}

	public final RestResponse awaitResponseOrNull() {
		if (isReady(this, -2004578021)) {
			return new RestResponse(this.reply);
		} else {
			if (!isFinished(this, (byte)-117)) {
				return null;
			}

			try {
				return (RestResponse) this.future.get();
			} catch (Exception e) {
				System.err.println("Error retrieving REST request reply\r\n" + e);
				this.setResultAndCancel("Error retrieving REST request reply", 764430975);
				return new RestResponse("Error retrieving REST request reply");
			}
		}
	}

	public final String getReplyText() {
		return this.reply;
	}

	void setReplyText(String text) {
		this.reply = text == null ? "" : text;
		if (this.future != null) {
			this.future.cancel(true);
			this.future = null;
		}
	}

	public final boolean isRequestResolved() {
		return isReady(this, 1156965281) ? true : this.future.isDone();
	}

	/**
	 * check does not affect the result; reply can be null while a future is pending.
	 */
	public final String readResult(int check) {
		try {
			return this.reply;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qy.ax()");
		}
	}

	public boolean hasResultOrNoFuture() {
		return this.reply != null || this.future == null;
	}
}
