/*
 * Thread factory that names each thread AdWorker(prefix) #n, with n counting from 1 separately for
 * each factory instance.
 */
package app.ads.mediation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

   final String namePrefix;
   private final AtomicInteger threadNumber;

   NamedThreadFactory(String prefix) {
      namePrefix = prefix;
      threadNumber = new AtomicInteger(1);
   }

   @Override
   public final Thread newThread(Runnable r) {
      // getAndIncrement gives concurrent callers distinct numbers. For example, prefix
      // ClientSingle first yields AdWorker(ClientSingle) #1.
      int n = threadNumber.getAndIncrement();
      String threadName = "AdWorker(" + namePrefix + ") #" + n;

      return new Thread(r, threadName);
   }
}
