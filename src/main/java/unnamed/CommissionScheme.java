package unnamed;

import java.util.List;

/**
 * One commission plan of ApiUrls.commissionPlans: its getTierCount() tiers in getTiers(), each
 * tier with its own slabs.
 */
public class CommissionScheme {
    private final String name;
    private final int tierCount;
    private final List<Tier> tiers;

    public CommissionScheme(String name, int tierCount, List<Tier> tiers) {
        this.name = name;
        this.tierCount = tierCount;
        this.tiers = tiers;
    }

    public String getName() {
        return name;
    }

    /** Shown beside the plan's name: how many operators it covers. */
    public String getSize() {
        return String.valueOf(tierCount);
    }

    public int getTierCount() {
        return tierCount;
    }

    public List<Tier> getTiers() {
        return tiers;
    }

    /** An operator's commission: a percentage or a flat amount, or amount slabs. */
    public static class Tier {
        private final String name;
        private final boolean percent;
        private final String value;
        private final int slabCount;
        private final List<Slab> slabs;

        public Tier(String name, boolean percent, String value, int slabCount, List<Slab> slabs) {
            this.name = name;
            this.percent = percent;
            this.value = value;
            this.slabCount = slabCount;
            this.slabs = slabs;
        }

        public String getName() {
            return name;
        }

        public boolean isPercent() {
            return percent;
        }

        public String getValue() {
            return value;
        }

        public boolean hasSlabs() {
            return slabCount > 0;
        }

        public int getSlabCount() {
            return slabCount;
        }

        public List<Slab> getSlabs() {
            return slabs;
        }
    }

    /** The commission on recharge amounts from getFrom() to getTo(). */
    public static class Slab {
        private final String from;
        private final String to;
        private final boolean percent;
        private final String value;

        public Slab(String from, String to, boolean percent, String value) {
            this.from = from;
            this.to = to;
            this.percent = percent;
            this.value = value;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public boolean isPercent() {
            return percent;
        }

        public String getValue() {
            return value;
        }
    }
}
