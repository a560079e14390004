package pl.velterex.analysisDefinition;

/**
 * Takes arrays of the parameters that IAnalysis.analyse takes singly.
 */
public interface IMultiDataAnalysis {

    int[] getTargetIndexes();
    /**
     * @return An array of single point analysis values corresponded with signal samples.
     */
    float[][] analyse(float[][] arrayOfDataSamples, int dataSamplingRate, float[] dataZero, float[] dataRange, int[] quantityId, float[] dataSensitivity);
}
