package com.fensaro.devices.config;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Describes the allowed values of one parameter: its type (INT, REAL or STR), optional limits, and
 * an optional list of accepted values.
 */
public class ConfTipoDado implements Serializable {
	
	public static final int INT = 0;
	public static final int REAL = 1;
	public static final int STR = 2;
	
	private int tipo; // tipo do parâmetro STR, INT ou REAL
	private double valMin; // valor mínimo para INT ou REAL
	private double valMax; // valor máximo para INT ou REAL
	private double tamMax; // tamanho máximo para STR
	private boolean valMinSetado = false; // indica se o valor mínimo do parâmetro foi setado
	private boolean valMaxSetado = false; // indica se o valor máximo do parâmetro foi setado
	private boolean tamMaxSetado = false; // indica se o tamanho máximo do parâmetro foi setado
	private String descricao;
	private String[] valoresPossiveis; // array de valores testáveis para o parâmetro
	
	/**
	 * Builds an STR type. tamMax is stored only when setado1 is true, otherwise it stays 0.
	 */
	public ConfTipoDado(String descr, double tammax, boolean setado1, String[] vet) {
		this.descricao = descr;
		this.tipo = STR;
		this.tamMaxSetado = setado1;
		
		if(setado1) this.tamMax = tammax;
		
		if(setado1) this.tamMax = tammax;
		
		this.valMaxSetado = false;
		this.valMinSetado = false;
		this.valoresPossiveis = vet;
	}
	
	/**
	 * Builds a numeric type. Each limit is stored only when its flag is true; the flags, not the
	 * values, decide whether a check applies.
	 */
	public ConfTipoDado(String descr, int tipo, double valmin, boolean setado1, double valmax, 
							boolean setado2, String[] vet) {
		this.descricao = descr;
		this.tipo = tipo;
		this.valMaxSetado = setado2;
		this.valMinSetado = setado1;	
		if(setado2) this.valMax = valmax; 
		if(setado1) this.valMin = valmin;
		this.tamMaxSetado = false;
		this.valoresPossiveis = vet;
	}
	
	public String getDescricao() {
		return descricao;
	}
	public double getTamMax() {
		return tamMax;
	}
	
	public boolean getTamMaxSetado() {
		return tamMaxSetado;
	}
	
	public int getTipo() {
		return tipo;
	}
	public double getValMax() {
		return valMax;
	}
	
	public boolean getValMaxSetado() {
		return valMaxSetado;
	}

	public double getValMin() {
		return valMin;
	}

	public boolean getValMinSetado() {
		return valMinSetado;
	}
	
	public String[] getValoresPossiveis() {
		return valoresPossiveis;
	}
	
	private void identa(int tamIdent, PrintWriter out) {
		for (int i = 0 ; i < tamIdent ; i++) 
			out.print(' ');
	}

	public void setDescricao(String string) {
		descricao = string;
	}

	public void setTamMax(double valorMax) {
		tamMax = valorMax;
		tamMaxSetado = true;
	}

	public void setValMax(double valorMax) {
		valMax = valorMax;
		valMaxSetado = true;
	}
	
	public void setValMin(double valorMin) {
		valMin = valorMin;
		valMinSetado = true;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(
			   new StringBuffer("Parametros [").append(descricao).
			   append(", tipo="). append(tipo). 
			   append(", vmin="). append(valMin).
			   append(", valmax="). append(valMax).
			   append(", tammax="). append(tamMax).
			   append("]\n").toString()			
		);
		// valoresPossiveis must not be null, or this throws NullPointerException.
		for (int i = 0 ; i < valoresPossiveis.length ; i++) {
			buffer.append("   ");
			buffer.append(valoresPossiveis[i]);
			buffer.append('\n');
		}
		
		return buffer.toString();
	}
	
	public void toXML(int tab, PrintWriter out) {
		identa(tab + 3, out);
		out.write("<Params ");
		
		switch(tipo) {
			case INT:
				out.write("tipo=\"INT\" ");
				break;
			case REAL:
				out.write("tipo=\"REAL\" ");
				break;
			case STR:
				out.write("tipo=\"STR\" ");
				break;
		}
		
		if(descricao != null) {
			out.write(new StringBuffer("descr=\"").append(descricao).
									append("\" ").toString());
		}	
		
		// Limits are written only if they are set and match the type, so an unset limit never
		// appears as 0.0.
		if( (tipo == INT || tipo == REAL) && valMinSetado ) // preenche os valores de máximo e mínimo dependendo do tipo	
			out.write(new StringBuffer("valmin=\"").append(Double.toString(valMin)).
										append("\" ").toString());
			
		if( (tipo == INT || tipo == REAL) && valMaxSetado) 
			out.write(new StringBuffer("valmax=\"").append(Double.toString(valMax)).
										append("\" ").toString());
			
		if( (tipo == STR) && tamMaxSetado)
			out.write(new StringBuffer("tammax=\"").append(Double.toString(tamMax)).
									append("\" ").toString());
							
		out.write(">\n");
		// Null entries in the list are skipped in the XML.
		if(valoresPossiveis.length > 0) {
			for(int i = 0 ; i < valoresPossiveis.length ; i++) {
				if(valoresPossiveis[i] != null) {
					identa(tab + 6, out);
					out.write(new StringBuffer("<ValoresPossiveis valor=\"").append(valoresPossiveis[i]).
										append("\" />\n").toString());
				}
			}
		}		
		identa(tab + 3, out);
		out.write("</Params>\n");	
	}
	
	/**
	 * Método auxiliar. Testa conjunto de possíveis valores para o parâmetro. 
	 * @param valor
	 * @return true - valor no limite inferior e superior setados, ou se valor contido no conjunto de números.
	 * 			false - caso contrário.
	 */
	private boolean valida(double valor) {
		// A non-empty valoresPossiveis list replaces the limits entirely. For example, with the
		// list {"1","5"} and valMax set to 3, the value 5 is still accepted.
		if(valoresPossiveis.length == 0) {  
			// sem valores possíveis: testa apenas os limites setados
			if( valMaxSetado && valor > valMax) 
				return false;
		
			if( valMinSetado && valor < valMin)
				return false;
			
			return true;
		} else {
			for(int i = 0; i < valoresPossiveis.length; i++) {
				// A list entry that is not numeric throws NumberFormatException here.
				// validaParametro catches it and returns false.
				if(valor == (new Double(valoresPossiveis[i])).doubleValue()) {
					return true;
				}
			}
		}
		
		return false;
	}


	
	/**
	 * Método auxiliar. Testa conjunto de possíveis valores para o parâmetro. 
	 * @param valor
	 * @return true - valor no limite inferior e superior setados, ou se valor contido no conjunto de números.
	 * 			false - caso contrário.
	 */
	private boolean valida(int valor) {
		
		if(valoresPossiveis.length == 0) {  
				
			if( valMaxSetado && valor > valMax) 
				return false;
			
			if( valMinSetado && valor < valMin)
				return false;
				
			return true;
		} else {
			try {
				for(int i = 0; i < valoresPossiveis.length; i++) {
					// Any unparsable entry rejects the value, even if a later entry would have
					// matched.
					if(valor == (new Integer(valoresPossiveis[i])).intValue()) 
						return true;
				}
			} catch(NumberFormatException e) {
				return false;
			}	
		}
		return false;
	}

	
	/**
	 * Método auxiliar. Testa conjunto de possíveis valores para o parâmetro e o tamanho do mesmo 
	 * caso seja setado.
	 * @param valor
	 * @return true - caso o valorde possíveis pré-testáveis esteja vazio e o tamanho do parâmetro
	 * 			esteja dentro do limite máximo, se setado (tamMaxSetado == true).
	 * 			true - valor contido no array de possíveis valores.
	 * 			false - caso contrário.
	 */
	private boolean valida(String valor) {
		// With no list, the length check uses <=, so a value of exactly tamMax characters passes.
		if(valoresPossiveis.length == 0) {
			if(tamMaxSetado) 
				if(!(valor.length() <= tamMax)) return false;
			
			return true;
		} else {
			for(int i = 0; i < valoresPossiveis.length; i++) {
				// Matching against the list ignores case.
				if(valor.equalsIgnoreCase(valoresPossiveis[i]))
					return true;
			}		
		}
		return false;
	}
	
	/**
	 * Método acessório.
	 * @param parametro valor do parâmetro configurado.
	 * @return true - caso o valor seja válido para o tipo do parâmetro. 
	 * 			false - caso contrário.
	 */
	public boolean validaParametro(String parametro) {
		// Text that cannot be parsed for the type returns false, and so does an unknown tipo.
		try {
			switch(tipo) {
				case INT:
					return valida((new Integer(parametro)).intValue());
				case REAL:
					return valida((new Double(parametro)).doubleValue());
				case STR:
					return valida(parametro);
		
			}	
				return false;
			} catch (NumberFormatException e) {
				return false;
		}	
	}

}
