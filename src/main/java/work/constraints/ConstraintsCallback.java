/*
 * Receives work ids whose constraints all became met, or became unmet.
 */
package work.constraints;

import java.util.List;

public interface ConstraintsCallback
{

	public abstract void onAllConstraintsMet( List<String> list );


	public abstract void onAllConstraintsNotMet( List<String> list );
}
