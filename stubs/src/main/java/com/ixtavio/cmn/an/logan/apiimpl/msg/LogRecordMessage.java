// Stands in for the ads SDK's log record: one line with its priority, tag, thread and time.
package com.ixtavio.cmn.an.logan.apiimpl.msg;

public class LogRecordMessage {
    public final int priority;
    public final String tag;
    public final Object content;
    public final Throwable throwable;
    public final long threadId;
    public final String threadName;
    public final long timestamp;
    public final int logType;

    private LogRecordMessage(LogRecordBuilder b) {
        this.priority = b.priority;
        this.tag = b.tag;
        this.content = b.content;
        this.throwable = b.throwable;
        this.threadId = b.threadId;
        this.threadName = b.threadName;
        this.timestamp = b.timestamp;
        this.logType = b.logType;
    }

    /**
     * The content as text; varargs records (logType 2) are joined with spaces.
     */
    public String getText() {
        if (logType == 2 && content instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (Object[]) content) {
                sb.append(o).append(' ');
            }
            return sb.toString().trim();
        }
        return String.valueOf(content);
    }

    public static class LogRecordBuilder {
        private int priority;
        private String tag;
        private Object content;
        private Throwable throwable;
        private long threadId;
        private String threadName;
        private long timestamp;
        private int logType;

        public LogRecordBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LogRecordBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogRecordBuilder setContent(Object content) {
            this.content = content;
            return this;
        }

        public LogRecordBuilder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public LogRecordBuilder setThreadId(long threadId) {
            this.threadId = threadId;
            return this;
        }

        public LogRecordBuilder setThreadName(String threadName) {
            this.threadName = threadName;
            return this;
        }

        public LogRecordBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public LogRecordBuilder setLogType(int logType) {
            this.logType = logType;
            return this;
        }

        public LogRecordMessage build() {
            return new LogRecordMessage(this);
        }
    }
}
