/*
 * Only the nested CueInfo is defined; its priority is set once in the constructor and cannot
 * change afterwards.
 */
package app.media.buffer;

/**
 * The caption decoder whose pending cues DescendingIndexComparator orders, highest priority first.
 */
public final class CueDecoder {
    public static final class CueInfo {
        public final int priority;

        public CueInfo(int priority) {
            this.priority = priority;
        }
    }
}
