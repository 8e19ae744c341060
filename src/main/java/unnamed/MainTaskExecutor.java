/*
 * Process-wide singleton that forwards disk I/O execution, main-thread checks and main-thread
 * posting to a delegate TaskExecutor, which starts as an androidx DefaultTaskExecutor. The two
 * static Executor adapters fetch the singleton on every run, so each task goes to whichever
 * delegate is set at that moment.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class MainTaskExecutor extends TaskExecutor {
    // volatile期间修饰的成员变量可以确保多个线程都能够正确处理，且该变量不会存在本地缓存
    private volatile static MainTaskExecutor instance;

    @NonNull
    private final TaskExecutor defaultDelegate = new DefaultTaskExecutor();

    @NonNull
    private TaskExecutor delegate = defaultDelegate;

    @NonNull
    private static final Executor MAIN_THREAD_EXECUTOR = runnable -> getInstance().postToMainThread(runnable);

    @NonNull
    private static final Executor IO_THREAD_EXECUTOR = runnable -> getInstance().executeOnDiskIO(runnable);

    private MainTaskExecutor() {
    }

    @NonNull
    public static MainTaskExecutor getInstance() {
        // Fast path without locking once the instance exists; the volatile field makes the fully
        // built instance visible to other threads.
        if (instance != null) {
            return instance;
        }
        //单例，防止多线程获取重复的对象
        synchronized (MainTaskExecutor.class) {
            // Re-checked under the lock because another thread may have created the instance
            // between the first check and taking the lock.
            if (instance == null) {
                instance = new MainTaskExecutor();
            }
            return instance;
        }
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    /**
     * @brief 是否为主线程
     *
     * @return boolean 是主线程-true,非主线程-false
     *
     */
    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    /**
     * @brief 切换到主线程处理
     *
     * @return 无
     *
     */
    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        delegate.postToMainThread(runnable);
    }
}
