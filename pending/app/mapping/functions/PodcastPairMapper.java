/*
 * Turns a pair of inputs into a result by delegating to one of thirty static factories or mappers,
 * picked by the classId given at construction. The instance holds nothing else, so one object can
 * be invoked with many pairs. Indexes 0 to 3 call CoreModule and 8 upward call AppModule, each
 * with an Ip.a_2 and an Fp.a_2. Indexes 4 to 7 convert a podcast API model together with a u_2
 * value through RemotePodcastDataSourceImpl.
 */
package app.mapping.functions;

import Vo.u_2;

import Wm.p_2;

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiLatestPodcastEpisodes;
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcast;
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeSources;
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastOverviewPage;

import podcast.remote.datasource.RemotePodcastDataSourceImpl;

import app.di.AppModule;

public final class PodcastPairMapper implements p_2 {
   // Selects which two-argument function this instance dispatches to.
   public final int classId;

   /**
    * Any int is accepted; values outside 0 to 28 are not rejected and later run the default
    * branch.
    */
   public PodcastPairMapper(int classId) {
      this.classId = classId;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Method names repeat across holders, so the index alone decides which one runs: 0 gives
      // CoreModule.provideAdapter while 16 gives AppModule.provideAdapter, and 1 and 18 split
      // provideRepository the same way.
      switch (this.classId) {
         case 0:
            return CoreModule.provideAdapter((Ip.a_2)first, (Fp.a_2)second);
         case 1:
            return CoreModule.provideRepository((Ip.a_2)first, (Fp.a_2)second);
         case 2:
            return CoreModule.provideDataRepository((Ip.a_2)first, (Fp.a_2)second);
         case 3:
            return CoreModule.provideComponent((Ip.a_2)first, (Fp.a_2)second);
         case 4:
            // The four mapping branches cast the first argument to an API model and the second to
            // u_2, so a non-null argument of the wrong kind throws ClassCastException.
            return RemotePodcastDataSourceImpl.mapEpisodeSources((ApiPodcastEpisodeSources)first, (u_2)second);
         case 5:
            return RemotePodcastDataSourceImpl.mapPodcast((ApiPodcast)first, (u_2)second);
         case 6:
            return RemotePodcastDataSourceImpl.mapOverviewPage((ApiPodcastOverviewPage)first, (u_2)second);
         case 7:
            return RemotePodcastDataSourceImpl.mapZenroRo((ApiLatestPodcastEpisodes)first, (u_2)second);
         case 8:
            // From here on, every branch uses AppModule with the same Ip.a_2 and Fp.a_2 pair, so
            // only the index separates, for example, buildPlayerViewModel (8) from
            // provideSearchViewModel (9).
            return AppModule.buildPlayerViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 9:
            return AppModule.provideSearchViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 10:
            return AppModule.provideDataSource((Ip.a_2)first, (Fp.a_2)second);
         case 11:
            return AppModule.provideCollector((Ip.a_2)first, (Fp.a_2)second);
         case 12:
            return AppModule.provideLoader((Ip.a_2)first, (Fp.a_2)second);
         case 13:
            return AppModule.provideWrapper((Ip.a_2)first, (Fp.a_2)second);
         case 14:
            return AppModule.provideBuilder((Ip.a_2)first, (Fp.a_2)second);
         case 15:
            return AppModule.provideSearchService((Ip.a_2)first, (Fp.a_2)second);
         case 16:
            return AppModule.provideAdapter((Ip.a_2)first, (Fp.a_2)second);
         case 17:
            return AppModule.provideFilter((Ip.a_2)first, (Fp.a_2)second);
         case 18:
            return AppModule.provideRepository((Ip.a_2)first, (Fp.a_2)second);
         case 19:
            return AppModule.provideHomeViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 20:
            return AppModule.provideCartViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 21:
            return AppModule.provideOrderViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 22:
            return AppModule.provideLoginViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 23:
            return AppModule.provideProfileViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 24:
            return AppModule.provideSettingsViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 25:
            return AppModule.provideDetailViewModel((Ip.a_2)first, (Fp.a_2)second);
         case 26:
            return AppModule.provideEventHandler((Ip.a_2)first, (Fp.a_2)second);
         case 27:
            return AppModule.provideActionHandler((Ip.a_2)first, (Fp.a_2)second);
         case 28:
            return AppModule.provideResultHandler((Ip.a_2)first, (Fp.a_2)second);
         // Index 29 and every value not matched above land here, on AppModule.provideEventTracker.
         default:
            return AppModule.provideEventTracker((Ip.a_2)first, (Fp.a_2)second);
      }
   }
}
