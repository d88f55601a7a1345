/*
 * Maps scanner engine type numbers to enum constants, each with a 2D-capable flag, a description
 * and a lookup by number. Most constants have a typeId equal to their ordinal, which of uses for a
 * direct index before falling back to a linear search. EXTENDED_TYPE carries mutable settings, so
 * a type number outside the fixed list can still be described and matched. Those settings are
 * shared process-wide, and the last extendedType call wins.
 */
package norbeto.android.app;

public enum ScannerModel {
    SE955(0, false), SE950(1, false), SE4500(2, true), MDL2001(3, true),
    UE966(4, false), SE965(5, false), N4313(6, false), N3680(7, true),
    EM1350(8, false), SE4710(9, true), HN5600(10, true), SE4710_TC(11, true), W170(12, true),
    K9(13, true), MD5800(14, true), _6603(15, true) {
    	// Overrides the default, which would return the constant name with its leading underscore.
    	public String description() {
    		return "6603";
    	}
    },
    /**
     * First constant whose typeId differs from its ordinal (20 against 16), so of finds it only
     * through the linear search.
     */
    CM60(20, true),
    EXTENDED_TYPE(Integer.MAX_VALUE, false) {
        private String descName;
        private int realType;
        private boolean real2DScanner;
        // realType is 0 until this is called, and match, getTypeId and build all read it.
        public void extendedType(String descName, int realType, boolean real2DScanner) {
            this.descName = descName;
            this.realType = realType;
            this.real2DScanner = real2DScanner;
        }
        // Resolves through of: if realType names a fixed constant, that constant is returned;
        // otherwise the linear search matches this constant itself, so realType 30 gives
        // EXTENDED_TYPE.
        public ScannerModel build() {
            return ScannerModel.of(realType);
        }
        public String description() {
            return this.descName;
        }
        public boolean is2DScanner() {
            return real2DScanner;
        }
        protected boolean match(int type) {
            return this.realType == type;
        }
        @Override
        public int getTypeId() {
            return this.realType;
        }
    },
    /**
     * Its typeId of -1 is what of returns for any number that no constant matches.
     */
    UNKNOWN(-1, false);

    private final int typeId;
    private final boolean is2DScanner;
    
    private ScannerModel(int typeId, boolean is2DScanner) {
        this.typeId = typeId;
        this.is2DScanner = is2DScanner;
    }
    
    public String description() {
    	return this.name();
    }

    /**
     * 是否是二维码扫描引擎
     * @return true 是二维码扫描引擎，否则不是
     */
    public boolean is2DScanner() {
    	return this.is2DScanner;
    }
    
    /**
     * 通过扫描引擎类型获取扫描器模型
     * @param typeId 扫描引擎类型定义
     * @return 指定了类型定义的扫描器模型，否则返回 {@code ScannerModel#UNKNOWN}
     */
    public static ScannerModel of(int typeId) {
        final ScannerModel[] scanners = ScannerModel.values();
        ScannerModel candidate;
        // 先按序号直接查找，不匹配时再逐个比较
        if (typeId < scanners.length && typeId >= 0) {
            candidate = scanners[typeId];
        } else {
            // Out-of-range numbers start from UNKNOWN, which matches only -1.
            candidate = ofUnknown();
        }
        // The index guess is checked because ordinals and type ids diverge from CM60 on; of(16)
        // picks CM60 by index, its typeId 20 fails the check, and the search runs.
        if (candidate.match(typeId)) {
            return candidate;
        }
        // The search goes in declaration order, so a fixed constant wins over EXTENDED_TYPE when
        // both match; of(20) ends here with CM60.
        for (final ScannerModel model : scanners) {
            if (model.match(typeId)) {
                return model;
            }
        }
        return UNKNOWN;
    }
    /**
     * 获取扫描器模型的扫描引擎类型
     * @return 扫描引擎类型
     */
    public int getTypeId() {
        return this.typeId;
    }
    
    /**
     * 判断扫描器模型是否是给定的扫描引擎类型
     * @param type 扫描引擎类型
     * @return true 扫描引擎类型匹配，否则不匹配
     */
    protected boolean match(int type) {
        return this.typeId == type;
    }
    
    /**
     * 获取未知的扫描器模型
     * @return 未知的扫描器模型
     */
    public static ScannerModel ofUnknown() {
        return UNKNOWN;
    }
    
    /**<b><font color="red">{@code ScannerModel#EXTENDED_TYPE}类型定义.</font></p><br>
     * 对扩展的扫描器类型，返回其真实类型定义值对应的扫描器模型。</p>
     * @return 真实的扫描器模型定义
     */
    public ScannerModel build() {
        // Every constant except EXTENDED_TYPE returns itself.
        return this;
    }
    
    /**
     * <b><font color="red">{@code ScannerModel#EXTENDED_TYPE}类型定义设置.</font></p><br>
     * <p>仅用于{@code ScannerModel#EXTENDED_TYPE}类型定义构造扫描器模型时使用。可设置额外的额外的属性定义。</p>
     * @param descName 扫描器模型描述
     * @param realType 扫描器类型定义值
     * @param is2DScanner 是否为二维码扫描引擎
     */
    public void extendedType(String descName, int realType, boolean is2DScanner) {
    }
}
