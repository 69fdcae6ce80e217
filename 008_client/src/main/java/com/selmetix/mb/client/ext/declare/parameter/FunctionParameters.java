package com.selmetix.mb.client.ext.declare.parameter;

/**
 * Class {@code FunctionParameters} contains interface functions on how to retrieve the input parameters
 * and output parameters of a specific function.
 * 
 *
 */
public class FunctionParameters {

    /**
     * Returns the input parameters.
     * 
     * @return the input parameters.
     */
    public IParameters getInputParam() {
        // Returns the held object itself, so parameters added through it become part of this
        // function's input.
        return this.inputParameters;
    }

    /**
     * Returns the output parameters.
     * 
     * @return the output parameters.
     */
    public IParameters getOutputParam() {
        return outputParameters;
    }

    /**
     * Both holders are created up front, so the getters never return null.
     */
    private IParameters inputParameters = new SimpleParameters();
    private IParameters outputParameters = new SimpleParameters();
}
