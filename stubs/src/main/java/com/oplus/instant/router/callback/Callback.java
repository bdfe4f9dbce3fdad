// Stand-in for the instant-app SDK's Callback: the answer of the instant-app platform to one launch request.
package com.oplus.instant.router.callback;

public abstract class Callback {
    public abstract void onResponse(Response response);

    public static class Response {
        private final int mCode;
        private final String mMsg;

        public Response(int code, String msg) {
            mCode = code;
            mMsg = msg;
        }

        public int getCode() {
            return mCode;
        }

        public String getMsg() {
            return mMsg;
        }

        @Override
        public String toString() {
            return "Response{code=" + mCode + ", msg=" + mMsg + "}";
        }
    }
}
