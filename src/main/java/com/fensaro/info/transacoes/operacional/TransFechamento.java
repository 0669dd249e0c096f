/*
 * Represents an operator transaction that also carries a total client count, and keeps that count
 * in an ObjectStore-backed persistent object. The getter fetches the object from the store when
 * its state is negative, and the setter marks it dirty before writing. initializeContents and
 * flushContents move the count between the object and field slot 1 of the stored record, then
 * delegate to the superclass. The constructor takes the total through the setter and fixes the
 * transaction type at 23.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

public class TransFechamento extends TransacaoComOperador {

  private int totalClientes;

  /**
   * Returns true only when obj is a TransFechamento (which also rejects null), super.equals
   * agrees, and Procedimentos.compara accepts both totals.
   */
  public boolean equals (Object obj) {
    
    if ( !(obj instanceof TransFechamento) ) { return false; }

    TransFechamento tr = (TransFechamento)obj;

    if (super.equals(obj)
  	  &&
  	(Procedimentos.compara(this.getTotalClientes() , tr.getTotalClientes())) ) {
      return true;
    }
    return false;
  }

  public int getTotalClientes() {
    // A negative state means the stored fields are not loaded yet, so fetch fills totalClientes
    // before it is read.
    if (((ObjetoCadastro) this).ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return totalClientes;
  }
  
  /**
   * Self-check: builds a transaction with total 25 and expects 25, then sets 34 and expects 34; an
   * IOException or ExcecaoP2k ends with exit status 1.
   */
  public  static void main (String[] arg) {
    Testador t = null;
		try {
			t = new Testador("TransFechamento");

			Data data = new Data(15, 6, 98);
			Usuario usua1 = new Usuario("Joao","011","11");
			Usuario usua2 = new Usuario("Pedro", "022", "22");

    		TransFechamento trans =
				new TransFechamento(1, "02", data, usua1.getChave(),25,"codLoja");
			t.imprime("Total de clientes: ", 25, trans.getTotalClientes());
			trans.setTotalClientes(34);
			t.imprime("Total de clientes: ", 34, trans.getTotalClientes());
			t.finaliza();
		}catch (IOException e) {
			System.out.println("Erro: "+e);
			System.exit(1);
		}catch (ExcecaoP2k p) {
			try {
				t.imprime("ERRO de código:!", "Não sei", p.getCodigo());
				t.finaliza();
			}catch (Exception excecao) {}
			System.exit(1);
		}
  }

  public void  setTotalClientes(int numTotalClientes) {
    // marca o objeto persistente como alterado antes de gravar o campo
    if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    totalClientes = numTotalClientes; 
  }

public TransFechamento(
  int numero,
  String pdv,
  Data data,
  Chave operador,
  int total,
  String loja)
  throws ExcecaoStringInvalido, ExcecaoDataInvalida {
  super(numero, pdv, data, operador, loja);
  // Assigning through the setter keeps dirty tracking in effect.
  setTotalClientes(total);
  // Assigned after super(...), so 23 replaces any type the superclass constructor set.
  tipoTransacao = 23;
}


  private TransFechamento() { this.tipoTransacao = 23; }

	/**
	 * Slot 1 in the methods below refers to totalClientes in this class's field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.transacoes.operacional.TransFechamento" );

	public void initializeContents( GenericObject myOdiGenericObject ) {
		// Reads this class's slot before the superclass loads its own fields.
		totalClientes  = myOdiGenericObject.getIntField( 1, myOdiClassInfoInstance );
		super.initializeContents( myOdiGenericObject );
	}

	public void flushContents( GenericObject myOdiGenericObject ) {
		ClassInfo myOdiClassInfoInstance = com.fensaro.info.transacoes.operacional.TransFechamento.myOdiClassInfoInstance;
		myOdiGenericObject.setIntField( 1, totalClientes, myOdiClassInfoInstance );
		super.flushContents( myOdiGenericObject );
	}

	public void clearContents()  {
		// Resets the count to 0 along with the superclass fields.
		totalClientes = 0;
		super.clearContents();
	}

	/**
	 * Used by TransFechamentoClassInfo.create to get an empty instance for the store to fill.
	 */
	public TransFechamento( ClassInfo ci ) {
	    super( ci );
	}

}
