/*
 * Subtitle with one event at time 0 and a single cue list. Any time at or after 0 returns the
 * whole list, and earlier times return an empty one. getNextEventTimeIndex gives 0 before time 0
 * and -1 afterwards, meaning no further event.
 */
package app.media.buffer;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

public final class SubtitleCueList implements Subtitle {

  public final List<Cue> cues;

  public SubtitleCueList(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index == 0);
    return 0L;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    return timeUs < 0 ? 0 : -1;
  }
}
