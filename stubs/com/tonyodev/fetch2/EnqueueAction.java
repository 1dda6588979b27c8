// Stand-in for Fetch2 (not served here): what enqueue does when the target file exists.
package com.tonyodev.fetch2;

public enum EnqueueAction { REPLACE_EXISTING, INCREMENT_FILE_NAME, DO_NOT_ENQUEUE_IF_EXISTING }
