// Stand-in for the WorldGuard 6.2 API (not the real one; see README): only what mrpg calls.
package com.sk89q.worldguard.protection;

import java.util.Iterator;
import java.util.List;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) { this.regions = regions; }

    public int size() { return regions.size(); }

    @Override
    public Iterator<ProtectedRegion> iterator() { return regions.iterator(); }
}
