/*
 * Keeps four CircularNodeList queues of scene nodes: placed elements, staged elements or effects,
 * elements queued for removal, and active effects. Nodes enter through addLast, or pushFront for
 * staging, and leave one at a time through pollLast or in bulk through loops that start at
 * firstNode and advance with removeFirstOrNull until it yields null. Bulk resets disable active
 * elements and then clear every effect. Most methods rethrow any RuntimeException through
 * MapRegion3.wrapException with a short tag string that marks the failing site.
 */
package unnamed;

import java.awt.Component;

public class SceneRegistry {
    /**
     * Placed elements, appended by addEntity, appendEntity, attachEntity and addEntityWithFlag,
     * and drained by the reset and purge loops.
     */
    CircularNodeList entities = new CircularNodeList();
    /**
     * Staging queue that is written at both ends: stageEntity and stageEffect use pushFront, while
     * stageEntityRemoval and stagePendingEntity use addLast, so the order in which items come out
     * depends on which method staged them.
     */
    CircularNodeList pending = new CircularNodeList();
    /**
     * Elements queued for removal, read back one at a time by nextRemovedEntity, nextRemoved and
     * peekRemoved.
     */
    CircularNodeList removed = new CircularNodeList();
    /**
     * Active ActionPacket nodes, which clearEffects removes one by one.
     */
    CircularNodeList effects = new CircularNodeList();

    /**
     * IntSetting.instance に対して SceneUtils.removeLocAt を呼び出す。
     * 最後の引数は使われない。
     */
    static void dispatchBatch(int x, int y, int size, int level, int seed, int direction) {
        try {
            // The direction argument is not forwarded to removeLocAt; every call passes the same
            // fixed value in its place.
            SceneUtils.removeLocAt(IntSetting.instance, x, y, size, level, seed, 1684170947);
        } catch (RuntimeException e) {
            // The tag passed here identifies this call site in the wrapped exception, and every
            // other tag in the class works the same way.
            throw MapRegion3.wrapException(e, "qd.dm()");
        }
    }

    /**
     * 削除予定のリストにエレメントを追加する
     * @param sceneRegistry 対象のレジストリ
     * @param element 追加するエレメント
     */
    public static void removeEntityStatic(SceneRegistry sceneRegistry, Element2 element, byte mode) {
        if (sceneRegistry == null) sceneRegistry.stageEntity(element, mode);
        try {
            // The mode argument only reaches stageEntity; the append to removed does not read it.
            sceneRegistry.removed.addLast(element);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ai()");
        }
    }

    /**
     * エフェクトのリストにエフェクトを追加する
     * @param sceneRegistry 対象のレジストリ
     * @param action 追加するエフェクト
     */
    public static void removeEffectStatic(SceneRegistry sceneRegistry, ActionPacket action, short mode) {
        if (sceneRegistry == null) sceneRegistry.stageEffect(action, mode);
        try {
            // Effects go to the tail of the active effects list here, not to a removal queue.
            sceneRegistry.effects.addLast(action);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ag()");
        }
    }

    /**
     * 有効なエレメントを全て削除して無効にし、その後エフェクトを全て削除する
     * @param sceneRegistry 対象のレジストリ
     */
    public static void disposeEntities(SceneRegistry sceneRegistry, int token) {
        if (sceneRegistry == null) {
            sceneRegistry.purgeEffects(token);
            return;
        }
        try {
            // The loop starts at firstNode and advances with removeFirstOrNull, stopping once that
            // call yields null.
            for (Element2 node = (Element2) sceneRegistry.entities.firstNode(); node != null; node = (Element2) sceneRegistry.entities.removeFirstOrNull()) {

                // If the token matches, the method returns at once, so the effects are left
                // uncleared.
                if (token == -295393727)
                    return;

                // Inactive elements are passed over without being removed or disabled.
                if (Element2.isActive(node, -1403789230)) {
                    if (token == -295393727) throw new IllegalStateException();

                    // The element is removed first and then its state is marked disabled, so a
                    // later check of enabled reads false.
                    node.remove();
                    node.state(-1994502106).enabled = false;
                }
            }

            // Effects are cleared only after the element loop finishes and no early return has
            // happened.
            sceneRegistry.clearEffects(1311792881);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.am()");
        }

    }

    /**
     * マウスホイールのリスナーをコンポーネントにつなげる
     * @param accumulator マウスホイールのリスナー
     * @param target 対象のコンポーネント
     */
    public static void addWheelListener(MouseWheelAccumulator accumulator, Component target) {
        if (accumulator == null) accumulator.addListener(target);
        // The accumulator is registered with AWT as a mouse wheel listener on target.
        target.addMouseWheelListener(accumulator);
    }

    public static boolean isFlagged(Config3 config) {
        // Returns the config's editable field as it is.
        return config.editable;
    }

    /**
     * フィールドにエレメントを配置する
     * @param entity エレメント
     */
    public void addEntity(Element2 entity, int guard) {
        // The guard argument is not read.
        entities.addLast(entity);
    }

    /**
     * フィールドにエフェクトを配置する
     * @param action エフェクト
     */
    void addEffect(ActionPacket action) {
        effects.addLast(action);
    }

    /**
     * エフェクトのリストからノードを一つ取り出す。
     * @return エフェクト
     */
    ActionPacket nextEffect(int token) {
        try {
            // The polled node is cast to ActionPacket, so any other node type throws
            // ClassCastException, which is then wrapped with this method's tag.
            return (ActionPacket) effects.pollLast();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ad()");
        }
    }

    /**
     * エレメントのリストからノードを一つ取り出す
     * @return エレメント
     */
    Element2 firstEntity() {
        return (Element2) entities.pollLast();
    }

    /**
     * 新しく追加するエフェクトをバッファに入れる
     * @param action 設置するエフェクト
     */
    void stageEffect(ActionPacket action, short mode) {
        try {
            // pushFront puts the effect at the head of pending, the opposite end from the addLast
            // used by stageEntityRemoval.
            pending.pushFront(action);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ag()");
        }
    }

    /**
     * エフェクトのリストに追加する
     * @param action
     */
    void addEffectToList(ActionPacket action) {
        effects.addLast(action);
    }

    /**
     * 新しく追加するエレメントをバッファに入れる
     * @param entity 設置するエレメント
     */
    void stageEntity(Element2 entity, byte mode) {
        try {
            pending.pushFront(entity);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ai()");
        }
    }

    /**
     * フィールドにエレメントを配置する
     * @param entity
     */
    public void appendEntity(Element2 entity) {
        entities.addLast(entity);
    }

    /***
     * フィールドへのEffectの登録
     * @param action エフェクト
     */
    void insertEffect(ActionPacket action) {
        effects.addLast(action);
    }

    /**
     * エレメントのリストからノードを一つ取り出す。
     * @return エレメント
     */
    Element2 nextEntity(int token) {
        try {
            return (Element2) entities.pollLast();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.al()");
        }
    }

    /**
     * 同じレイヤーのエレメントに削除を通知する
     */
    void purgeEffects(int token) {
        try {
            // This loop walks pending, not entities, and it calls notifyRemoved instead of remove
            // on the matching nodes.
            for (Element2 node = (Element2) pending.firstNode(); node != null; node = (Element2) pending.removeFirstOrNull()) {
                if (Element2.isActive(node, -2016990203)) {
                    // For an active node, any token other than the one fixed value throws an
                    // exception, which the wrapper below rethrows.
                    if (token != 757123443) throw new IllegalStateException();
                    // 同じレイヤーの物のみ対象にする
                    if (Element2.kindOf(node, (byte) -29) == node.state(-1994502106).group) node.notifyRemoved();
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ay()");
        }
    }

    /***
     * フィールドへのEntityの登録。
     * @param entity 登録するエレメント
     */
    public void attachEntity(Element2 entity) {
        entities.addLast(entity);
    }

    /**
     * エレメントを追加予定のバッファの末尾に入れる
     * @param entity エレメント
     */
    void stageEntityRemoval(Element2 entity, byte mode) {
        try {
            // The element goes to the tail of pending, unlike stageEntity, which pushes it to the
            // head.
            pending.addLast(entity);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ao()");
        }
    }

    /**
     * 削除予定のバッファに入れる
     * @param entity 削除予定のエレメント
     */
    void addRemovedEntity(Element2 entity) {
        removed.addLast(entity);
    }

    /**
     * 削除予定のバッファに入れる
     * @param element 削除予定のエレメント
     */
    void addSecondaryEntity(Element2 element) {
        removed.addLast(element);
    }

    /**
     * 削除予定エレメントのリストから、ノードを一つ取り出す。
     * @return 削除予定ノード
     */
    Element2 nextRemovedEntity(short mode) {
        try {
            return (Element2) removed.pollLast();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.as()");
        }
    }

    /**
     * エレメントのリストからノードを一つ取り出す
     */
    Element2 peekEntity() {
        return (Element2) entities.pollLast();
    }

    /**
     * 追加予定のリストからノードを一つ取り出す
     * @return 追加予定のノード
     */
    Element2 nextPendingEntity(int token) {
        try {
            return (Element2) pending.pollLast();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.au()");
        }
    }

    /**
     * 登録されたエフェクトを全部削除する
     */
    void clearEffects(int token) {
        try {
            // remove() is called on each effect as the loop walks the list, and one token value
            // throws on the first effect.
            for (ActionPacket action = (ActionPacket) effects.firstNode(); action != null; action = (ActionPacket) effects.removeFirstOrNull()) {
                if (token == 1258656320) throw new IllegalStateException();
                action.remove();
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.av()");
        }
    }

    /**
     * 新しく追加するエレメントをバッファに入れる
     * @param entity 設置するエレメント
     */
    void stagePendingEntity(Element2 entity) {
        pending.addLast(entity);
    }

    /**
     * フィールドにエレメントを配置する
     * @param entity
     */
    public void addEntityWithFlag(Element2 entity, int flag) {
        try {
            entities.addLast(entity);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ax()");
        }
    }

    /**
     * 同じ世代のEntityのみを破棄する
     */
    void purgeEntities(int token) {
        try {
            // Uses the same selection as purgeEffects, but on entities, and removes matching nodes
            // instead of notifying them.
            for (Element2 node = (Element2) entities.firstNode(); node != null; node = (Element2) entities.removeFirstOrNull()) {
                if (Element2.isActive(node, -2016990203)) {
                    if (token != 757123443) throw new IllegalStateException();
                    //同じ世代の物のみ対象にする
                    if (Element2.kindOf(node, (byte) -29) == node.state(-1994502106).group) node.remove();
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qd.ay()");
        }
    }

    /**
     * エフェクトのリストに追加する
     * @param action
     */
    void removeEffectEntry(ActionPacket action) {
        effects.addLast(action);
    }

    /**
     * 同じ世代のEntityを削除する
     */
    void removeDoneEntities() {
        // Uses the same group match as purgeEntities but with different constants, and it has no
        // token check and no exception wrapping.
        for (Element2 node = (Element2) entities.firstNode(); node != null; node = (Element2) entities.removeFirstOrNull()) {
            if (Element2.isActive(node, -1473268833)) {
                //同じ世代の物のみ対象にする
                if (Element2.kindOf(node, (byte) -5) == node.state(-1994502106).group) node.remove();
            }
        }
    }

    /**
     * Does the same as peekPending: both poll pending, and neither leaves the node in place.
     */
    Element2 nextPending() {
        return (Element2) pending.pollLast();
    }

    Element2 peekPending() {
        return (Element2) pending.pollLast();
    }

    /**
     * Takes from removed, the same way as nextRemovedEntity but without wrapping.
     */
    Element2 nextRemoved() {
        return (Element2) removed.pollLast();
    }

    /**
     * Returns the polled effect without wrapping failures.
     */
    ActionPacket nextEffectOrNull() {
        return (ActionPacket) effects.pollLast();
    }

    /**
     * Runs the same disable-then-clear sequence as disposeEntities, with no token exit and no
     * exception wrapping.
     */
    void resetEntities() {
        for (Element2 node = (Element2) entities.firstNode(); node != null; node = (Element2) entities.removeFirstOrNull()) {
            if (Element2.isActive(node, -2072760082)) {
                node.remove();
                node.state(-1994502106).enabled = false;
            }
        }

        clearEffects(1159157953);
    }

    /**
     * Does the same as resetEntities apart from the constants it passes.
     */
    void resetAll() {
        for (Element2 node = (Element2) entities.firstNode(); node != null; node = (Element2) entities.removeFirstOrNull()) {

            if (Element2.isActive(node, -1481927092)) {
                node.remove();
                node.state(-1994502106).enabled = false;
            }
        }

        clearEffects(-1583732163);
    }

    /**
     * Polls, and so takes the node out of removed, despite the peek name.
     */
    Element2 peekRemoved() {
        return (Element2) removed.pollLast();
    }
}
