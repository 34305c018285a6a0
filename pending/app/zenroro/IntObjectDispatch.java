package app.zenroro;

import Wm.p_2;

import podcast2.PodcastEpisode;

public final class IntObjectDispatch implements p_2 {
    public final int kind;

    public IntObjectDispatch(int kind) {
        this.kind = kind;
    }

    /**
     * p0 is unboxed before the switch, so a null p0 throws NullPointerException for every kind.
     * Kinds 0 to 3 go to PreviewLambda, 4 to ZenroRoLambda, and others to
     * EpisodesStateLambda.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        int intValue = ((Integer) p0).intValue();
        PodcastEpisode episode = (PodcastEpisode) p1;
        switch (this.kind) {
            case 0:
                return ZenroRoLambdas.PreviewLambda.slotCallback(intValue, episode);
            case 1:
                return ZenroRoLambdas.PreviewLambda.indexCallback(intValue, episode);
            case 2:
                return ZenroRoLambdas.PreviewLambda.itemCallback(intValue, episode);
            case 3:
                return ZenroRoLambdas.PreviewLambda.positionCallback(intValue, episode);
            case 4:
                return ZenroRoLambdas.ZenroRoLambda.indexCallback(intValue, episode);
            default:
                return ZenroRoLambdas.EpisodesStateLambda.indexCallback(intValue, episode);
        }
    }
}
