package com.ibm.vpa.profile.core.customcounter;

import com.ibm.vpa.common.formula.CompiledFormula;
import com.ibm.vpa.common.formula.Formula;
import com.ibm.vpa.common.formula.IllegalDefinitionException;

/**
 * A counter computed from a formula over the profile's counters and custom details, e.g.
 * <code>CYC/INST</code>. The formula is compiled by {@link #compile()}.
 */
public class CustomCounterDefinition {

  private String name;
  private String formula;
  private CompiledFormula compiledFormula;
  /** Digits after the decimal point; -1 means the caller's precision is used. */
  private int precision = -1;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setFormula(String formula) {
    this.formula = formula;
  }

  public void compile() throws IllegalDefinitionException {
    compiledFormula = Formula.compile(formula);
  }

  /**
   * @return the formula as last compiled, or null before {@link #compile()}
   */
  public CompiledFormula getCompiledFormula() {
    return compiledFormula;
  }

  public int getPrecision() {
    return precision;
  }

  /**
   * @return the formula text, shown as the counter's description
   */
  public String getTooltip() {
    return formula;
  }

  public CustomCounterDefinition copy() {
    CustomCounterDefinition copy = new CustomCounterDefinition();
    copy.name = name;
    copy.formula = formula;
    copy.compiledFormula = compiledFormula;
    copy.precision = precision;
    return copy;
  }
}
