package cn.evnemex.model;

import com.github.mikephil.charting.data.PieData;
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
        private transient PieData PieData;
        private List<SubjectScoreEntity> SUBJECTSCORE;

        public String getACTIONID() {
            return ACTIONID;
        }

        public List<ScoreBatchEntity> getBATCHLIST() {
            return BATCHLIST;
        }

        public List<ScoreAnalysisGroupEntity> getOPTIONS() {
            return OPTIONS;
        }

        public PieData getPieData() {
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

        public String getNAME() {
            return NAME;
        }
    }
}
