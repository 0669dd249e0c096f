/*
 * Entry that holds a Vector of values, with the first element serving as the key when it is a
 * String. equals first requires the same type and a matching operation type from
 * DadoOpcaoVetorGeral. It then compares the keys and the vectors with Procedimentos.compara. The
 * vector is kept in a plain field, with no fetch or dirty calls.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;

import java.util.Vector;

public class DadoOpcaoVetorGenerico
    extends DadoOpcaoVetorGeral 
{

	private Vector dadosLinha;


	@Override
	public boolean equals(Object obj) {
		boolean retorno = false;
		
		if (!(obj instanceof DadoOpcaoVetorGenerico)) {
			retorno = false;
		} else {
			DadoOpcaoVetorGenerico d = (DadoOpcaoVetorGenerico)obj;
			if (super.equals(obj)) {
            
				retorno = (Procedimentos.compara(this.getChave(), d.getChave())
				           && Procedimentos.compara(this.getDadosLinha(), d.getDadosLinha()));
			}
		}

		return retorno;
	}


	public String getChave()
	{
		String result = null;
        // For a vector such as ["1", "2", "2", "4"] the key is "1", and a first element that is
        // not a String gives null. A null vector throws NullPointerException here, and an empty
        // one makes elementAt throw ArrayIndexOutOfBoundsException.
        if (getDadosLinha().elementAt(0) != null && getDadosLinha().elementAt(0) instanceof String) {
            result = (String) getDadosLinha().elementAt(0);
        }
		return result;
	}
    

	public Vector getDadosLinha() {
		return this.dadosLinha;
	}

	public static void main(String args[]) 
	{
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		v1.addElement("1");
		v1.addElement("2");
		v1.addElement("2");
		v1.addElement("4");
		v2.addElement("1");
		v2.addElement("2");
		v2.addElement("2");
		v2.addElement("4");

		DadoOpcaoVetorGenerico g1 = new DadoOpcaoVetorGenerico();
		g1.setDadosLinha(v1);
		DadoOpcaoVetorGenerico g2 = new DadoOpcaoVetorGenerico();
		g2.setDadosLinha(v2);

		System.out.println("g1 e igual a g2 => " + g1.equals(g2));
		System.out.println("g2 e igual a g1 => " + g2.equals(g1));
	}


	public void setDadosLinha(Vector dadosLinha) {
		this.dadosLinha = dadosLinha;
	}

}
