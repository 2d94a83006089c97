/*
 * Score analysis reply whose DATAEntity bundles ACTIONID, batches, grouped options, per-subject
 * scores and a TRENDLIST of named, coloured values. getPieData turns TRENDLIST into MPAndroidChart
 * pie data on the first call and caches it. The other types are plain read-only holders reached
 * through DATAEntity's getters.
 */
package cn.evnemex.model;

import android.graphics.Color;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class ScoreRecordAnalysisEntity {

    private boolean SUCCESS;
    private DATAEntity DATA;
    private String DESC;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public DATAEntity getDATA() {
        return DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public static class DATAEntity {

        private String ACTIONID;
        private List<ScoreBatchEntity> BATCHLIST;
        private List<ScoreAnalysisGroupEntity> OPTIONS;
        /**
         * Cache for getPieData. It is marked transient so serializers that honor the modifier
         * neither write nor read it, and it starts null.
         */
        private transient PieData PieData;
        private List<SubjectScoreEntity> SUBJECTSCORE;
        /**
         * TRENDLIST has no getter of its own and is only read through getPieData.
         */
        private List<TrendEntity> TRENDLIST;

        public String getACTIONID() {
            return ACTIONID;
        }

        public List<ScoreBatchEntity> getBATCHLIST() {
            return BATCHLIST;
        }

        public List<ScoreAnalysisGroupEntity> getOPTIONS() {
            return OPTIONS;
        }

        /**
         * The class's score levels (TRENDLIST) as pie slices, each slice carrying its TrendEntity.
         */
        public PieData getPieData() {
            // Builds only once, so later calls return the cached object even if TRENDLIST changes
            // afterwards. A null or empty TRENDLIST yields null on every call.
            if (PieData == null && TRENDLIST != null && !TRENDLIST.isEmpty()) {
                List<PieEntry> entries = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();
                for (TrendEntity trend : TRENDLIST) {
                    // Each entry keeps its TrendEntity as its data object, so code holding the
                    // PieEntry can read the source row back. For example, TRENDLIST values 30 and
                    // 70 give two slices, in that order.
                    entries.add(new PieEntry(trend.getVALUE(), trend.getNAME(), trend));
                    // Colours are added in the same order as entries, so slice i takes the colour
                    // of TRENDLIST item i. If Color.parseColor throws on a string it cannot parse,
                    // the build stops and the cache stays null, so the next call starts over.
                    colors.add(Color.parseColor(trend.getCOLOR()));
                }
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(colors);
                PieData = new PieData(dataSet);
            }
            return PieData;
        }

        public List<SubjectScoreEntity> getSUBJECTSCORE() {
            return SUBJECTSCORE;
        }
    }

    public static class ScoreAnalysisGroupEntity {

        private String GroupId;
        private String GroupName;
        private List<ScoreAnalysisOptionEntity> Options;

        public String getGroupId() {
            return GroupId;
        }

        public String getGroupName() {
            return GroupName;
        }

        public List<ScoreAnalysisOptionEntity> getOptions() {
            return Options;
        }
    }

    public static class ScoreAnalysisOptionEntity {

        private String OptionName;
        private String OptionValue;

        public String getOptionName() {
            return OptionName;
        }

        public String getOptionValue() {
            return OptionValue;
        }
    }

    public static class ScoreBatchEntity {

        private long BATCHID;
        private String TITLE;

        public long getBATCHID() {
            return BATCHID;
        }

        public String getTITLE() {
            return TITLE;
        }
    }

    public static class SubjectScoreEntity {

        private String COLOR;
        private String ClASSRANk;
        private long ID;
        private String SCORE;
        private String TEXT;

        public String getCOLOR() {
            return COLOR;
        }

        /**
         * The getter keeps the field's spelling getClASSRANk, so callers must use exactly that
         * name.
         */
        public String getClASSRANk() {
            return ClASSRANk;
        }

        public long getID() {
            return ID;
        }

        public String getSCORE() {
            return SCORE;
        }

        public String getTEXT() {
            return TEXT;
        }
    }

    public static class TrendEntity {

        private String NAME;
        /**
         * VALUE is a float and goes straight into PieEntry; an unset value reads 0 and makes a
         * zero-sized slice.
         */
        private float VALUE;
        private String COLOR;

        public String getNAME() {
            return NAME;
        }

        public float getVALUE() {
            return VALUE;
        }

        public String getCOLOR() {
            return COLOR;
        }
    }
}
