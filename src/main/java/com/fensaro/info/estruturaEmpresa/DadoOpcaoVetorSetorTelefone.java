/*
 * Specializes DadoOpcaoVetorGeral to carry a DadoSetorTelefone value, adding that value to
 * equality and to the com.odi persistence callbacks, while the parent handles its own fields
 * through super calls. getValor fetches the object first when the inherited state byte is
 * negative. setValor marks the object dirty first when bit value 2 of that byte is set. main
 * builds three sample entries and prints two comparisons.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public  class DadoOpcaoVetorSetorTelefone extends DadoOpcaoVetorGeral{

	/* DadoSetorTelefone valor */
	private DadoSetorTelefone valor;

	/* ClassInfo myOdiClassInfoInstance */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.estruturaEmpresa.DadoOpcaoVetorSetorTelefone");

	public DadoOpcaoVetorSetorTelefone(){
	}

	/**
	 * Equal only when the other object is this class, the parent's fields match and
	 * Procedimentos.compara accepts the two values.
	 */
	public boolean equals( Object obj ){
		boolean retorno = false;
		if( !(obj instanceof DadoOpcaoVetorSetorTelefone ) ){
			retorno = false;
		}else{
			DadoOpcaoVetorSetorTelefone d = (DadoOpcaoVetorSetorTelefone) obj;
			retorno = ( super.equals(obj) && Procedimentos.compara( this.getValor(), d.getValor() ) ) ;
		}
		return retorno;
	}

	public DadoSetorTelefone getValor(){
		if( this.ODIObjectState < 0 )
			{ObjectStore.fetch( this );}
		return valor;
	}

	/**
	 * d1 and d2 hold the same sector, phone, DDD, extension and operation; d3 differs in sector
	 * and operation. The printed answers come from d1.equals(d2) and d2.equals(d3).
	 */
	public static void main( String[] args ){
		DadoSetorTelefone st1 = new DadoSetorTelefone();
		DadoSetorTelefone st2 = new DadoSetorTelefone();
		DadoSetorTelefone st3 = new DadoSetorTelefone();
		DadoOpcaoVetorSetorTelefone d1 = new DadoOpcaoVetorSetorTelefone();
		DadoOpcaoVetorSetorTelefone d2 = new DadoOpcaoVetorSetorTelefone();
		DadoOpcaoVetorSetorTelefone d3 = new DadoOpcaoVetorSetorTelefone();

		st1.setSetor( "Depto Pessoal" );
		st1.setTelefone( "55550100" );
		st1.setDDD( "81" );
		st1.setRamal( "29" );
		d1.setTipoOperacao( "inclusao" );
		d1.setValor( st1 );

		st2.setSetor( "Depto Pessoal" );
		st2.setTelefone( "55550100" );
		st2.setDDD( "81" );
		st2.setRamal( "29" );
		d2.setTipoOperacao( "inclusao" );
		d2.setValor( st2 );

		st3.setSetor( "Depto Geral" );
		st3.setTelefone( "55550100" );
		st3.setDDD( "81" );
		st3.setRamal( "29" );
		d3.setTipoOperacao( "alteracao" );
		d3.setValor( st3 );

		System.out.println( ("Setor " + d1.getValor().getSetor()) + " = " + d2.getValor().getSetor() + " ?" + (( d1.equals( d2 ) ) ? "Sim" : "Nao" ) );
		System.out.println( ("Setor " + d1.getValor().getSetor()) + " = " + d3.getValor().getSetor() + " ?" + (( d2.equals( d3 ) ) ? "Sim" : "Nao" ) );
	}

	public void setValor( DadoSetorTelefone newValue ){
			if( (this.ODIObjectState & 2) != 0 )
				{ObjectStore.dirty( this );}
		this.valor = newValue;
	}

	/**
	 * Field 1 is valor, the only entry in DadoOpcaoVetorSetorTelefoneClassInfo's fields; the
	 * parent's fields are read after it.
	 */
	public void initializeContents( GenericObject go )
	{
		ClassInfo localClassInfo = myOdiClassInfoInstance;

		valor = (DadoSetorTelefone)(go.getClassField( 1, localClassInfo ));
		super.initializeContents( go );
	}

	public void flushContents( GenericObject go )
	{
		ClassInfo localClassInfo = myOdiClassInfoInstance;

		go.setClassField( 1, valor, localClassInfo );
		super.flushContents( go );
	}

	public void clearContents()
	{
		valor = null;
		super.clearContents();
	}

	public DadoOpcaoVetorSetorTelefone( ClassInfo info ){
		super( info );
	}

}
