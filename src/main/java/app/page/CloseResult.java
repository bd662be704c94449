package app.page;

/**
 * A page that can be closed with a result. The page's close listener receives the CloseData.
 */
public interface CloseResult {

    interface CloseListener {
        void onResult(CloseData data);
    }

    class CloseData {
        public int resultCode;
        public Object data;

        public void setCode(int code) {
            this.resultCode = code;
        }
    }
}
