/*
 * Scans a markup document line by line and builds a tree of fold regions, returning the top-level
 * ones. A segment matching '<' opens a tag fold of kind 0, nested under the fold currently open. A
 * '</' sets that fold's end, while a '/>' drops it. An empty-text segment of type 2 that does not
 * end with '-->' opens a comment, which becomes a kind-1 fold when a later segment ends with
 * '-->'. The single variable foldregion tracks the innermost open tag fold; nested folds hang off
 * their parents through createChild.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;

public class MarkupFoldParser implements FoldParser
{
	private static final char TAG_CLOSE_START[] = {
			'<', '/'
	};
	private static final char TAG_SELF_END[] = {
			'/', '>'
	};
	private static final char COMMENT_END[] = {
			'-', '-', '>'
	};

	/**
	 * Discards a fold. When removeFromParent returns false, the last list entry is removed
	 * instead, which relies on that fold being the last top-level fold added.
	 */
	private static void closeFold(FoldRegion foldregion, List<FoldRegion> list)
	{
		if(!foldregion.removeFromParent())
		{
			list.remove(list.size() - 1);
		}
	}

	@Override
	public List<FoldRegion> computeFolds(Document2 document)
	{
		List<FoldRegion> list = new ArrayList();
		int lineCount = document.getLineCount();
		FoldRegion foldregion = null;
		boolean inComment = false;
		int commentStart = 0;
		for(int i = 0; i < lineCount; i++)
			try
			{
				// Only the leading run of segments for which isTextual holds is inspected; the
				// first non-textual segment ends the line.
				for(TextSegment textsegment = document.getFirstSegment(i); textsegment != null && textsegment.isTextual(); textsegment = textsegment.getNext())
				{
					if(textsegment.isEmptyText())
					{
						if(inComment)
						{
							if(textsegment.endsWithChars(COMMENT_END))
							{
								// A comment fold ends one before the segment's end offset. With no
								// tag fold open, it goes straight into the list. Otherwise it
								// becomes a child of the open fold, and foldregion is set to the
								// child's parent.
								int j = textsegment.getEndOffset() - 1;
								if(foldregion == null)
								{
									FoldRegion foldregion1 = new FoldRegion(1, document, commentStart);
									foldregion1.setEndOffset(j);
									list.add(foldregion1);
									foldregion = null;
								} else
								{
									FoldRegion foldregion1 = foldregion.createChild(1, commentStart);
									foldregion1.setEndOffset(j);
									foldregion = foldregion1.getParent();
								}
								inComment = false;
								commentStart = 0;
							}
						} else
						if(textsegment.getType() == 2 && !textsegment.endsWithChars(COMMENT_END))
						{
							commentStart = textsegment.getOffset();
							inComment = true;
						}
						continue;
					}
					// Checked in this order: '<' opens a fold; '/>' drops the open fold; '</' sets
					// the open fold's end and keeps it only if it spans more than one line. After
					// '/>' or '</', foldregion steps out to the parent.
					if(textsegment.matchesCharAt(25, '<'))
					{
						if(foldregion == null)
						{
							foldregion = new FoldRegion(0, document, textsegment.getOffset());
							list.add(foldregion);
						} else
						{
							foldregion = foldregion.createChild(0, textsegment.getOffset());
						}
					} else if(textsegment.matchesAt(25, TAG_SELF_END))
					{
						if(foldregion == null)
						{
							continue;
						}
						FoldRegion foldregion3 = foldregion.getParent();
						closeFold(foldregion, list);
						foldregion = foldregion3;
					} else
					if(textsegment.matchesAt(25, TAG_CLOSE_START) && foldregion != null)
					{
						foldregion.setEndOffset(textsegment.getOffset());
						FoldRegion foldregion4 = foldregion.getParent();
						if(foldregion.isOnSingleLine())
						{
							closeFold(foldregion, list);
						}
						foldregion = foldregion4;
					}
				}

			}
			catch(BadLocationException badlocationexception)
			{
				// A bad offset stops the whole scan, but the folds found so far are still
				// returned.
				badlocationexception.printStackTrace();
				break;
			}

		return list;
	}
}
