/*
 * Holds credit counts for twelve roles as nullable Integers, each with a getter and setter;
 * getCount adds them into one total. The total is a plain int, so callers get 0 rather than null
 * when nothing is set.
 */
package com.valvivia.app.objects.search.artist;

import java.io.Serializable;

public class ArtistCreditsCountsType implements Serializable {

    /**
     * Each role count stays null until its setter runs; only getCount turns null into zero.
     */
    private Integer acting;
    private Integer conducting;
    private Integer featuring;
    private Integer instruments;
    private Integer management;
    private Integer mixes;
    private Integer production;
    private Integer remix;
    private Integer technical;
    private Integer vocals;
    private Integer visual;
    private Integer writing;

    public Integer getActing() {
        return acting;
    }

    public Integer getConducting() {
        return conducting;
    }

    /**
     * Sums all twelve roles, skipping any that are null, so the order of additions does not change
     * the result. For example, vocals 4, writing 2 and production 1, with every other role null,
     * give 7. Unlike the Integer getters, this method never returns null.
     */
    public int getCount() {

        int list_count = 0;

        // The first role assigns rather than adds, which gives the same result because the total
        // starts at 0. A new role field must get its own null-guarded addition to be counted.
        if (vocals != null) {
            list_count = vocals;
        }
        if (remix != null) {
            list_count += remix;
        }
        if (instruments != null) {
            list_count += instruments;
        }
        if (writing != null) {
            list_count += writing;
        }
        if (featuring != null) {
            list_count += featuring;
        }
        if (conducting != null) {
            list_count += conducting;
        }
        if (production != null) {
            list_count += production;
        }
        if (mixes != null) {
            list_count += mixes;
        }
        if (technical != null) {
            list_count += technical;
        }
        if (visual != null) {
            list_count += visual;
        }
        if (acting != null) {
            list_count += acting;
        }
        if (management != null) {
            list_count += management;
        }

        return list_count;
    }

    public Integer getFeaturing() {
        return featuring;
    }

    public Integer getInstruments() {
        return instruments;
    }

    public Integer getManagement() {
        return management;
    }

    public Integer getMixes() {
        return mixes;
    }

    public Integer getProduction() {
        return production;
    }

    public Integer getRemix() {
        return remix;
    }

    public Integer getTechnical() {
        return technical;
    }

    public Integer getVisual() {
        return visual;
    }

    public Integer getVocals() {
        return vocals;
    }

    public Integer getWriting() {
        return writing;
    }

    public void setActing(Integer acting) {
        this.acting = acting;
    }

    public void setConducting(Integer conducting) {
        this.conducting = conducting;
    }

    public void setFeaturing(Integer featuring) {
        this.featuring = featuring;
    }

    public void setInstruments(Integer instruments) {
        this.instruments = instruments;
    }

    public void setManagement(Integer management) {
        this.management = management;
    }

    public void setMixes(Integer mixes) {
        this.mixes = mixes;
    }

    public void setProduction(Integer production) {
        this.production = production;
    }

    public void setRemix(Integer remix) {
        this.remix = remix;
    }

    public void setTechnical(Integer technical) {
        this.technical = technical;
    }

    public void setVisual(Integer visual) {
        this.visual = visual;
    }

    public void setVocals(Integer vocals) {
        this.vocals = vocals;
    }

    public void setWriting(Integer writing) {
        this.writing = writing;
    }
}
