/*
 * Creates an Android ViewTranslationRequest builder for a virtual child of the view with this
 * autofill id.
 */
package unnamed;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public final class TranslationRequests {

	public static ViewTranslationRequest.Builder newTranslationRequest(AutofillId id, long virtualChildId) {
		return new ViewTranslationRequest.Builder(id, virtualChildId);
	}
}
