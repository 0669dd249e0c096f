/*
 * Holds a code, a description, a type, payment plan and receiving form codes, and a DadoVetor of
 * accesses, persisted through com.odi on top of Dado. Each getter calls ObjectStore.fetch when the
 * state byte is negative. Each setter calls ObjectStore.dirty when bit 2 of the state is set,
 * assigns the field, then calls setAltera(true). equals compares the scalar fields one at a time,
 * printing the first mismatch, and then compares the access vectors without regard to order.
 * initializeContents, flushContents and clearContents handle the six own fields before delegating
 * to Dado.
 */
package com.fensaro.info.acessibilidade;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.IPersistent;

import java.util.Enumeration;
import java.util.Vector;

public class DadoAcessibilidadeEventos extends Dado {

	private String codEventos;
	private String descEventos;
	private DadoVetor acessos;
	private int tipoEventos;


	private int codPlanoPagamento;
	private int codFormaRecebimento;

	/**
	 * New records start with an empty DadoVetor and -1 for both payment codes.
	 */
	public DadoAcessibilidadeEventos()
	{
		acessos = new DadoVetor();
		codPlanoPagamento = -1;
		codFormaRecebimento = -1;
	}
			
		public boolean equals(Object obj) {
			boolean resultado = true;
			if (!(obj instanceof DadoAcessibilidadeEventos)) {
				resultado = false;
			} else {
				DadoAcessibilidadeEventos dado = (DadoAcessibilidadeEventos)obj;
				 
				// The checks run in a fixed order and stop at the first difference, whose name is
				// printed to standard output; the accesses are compared only after all five scalar
				// fields agree.
				if (!Procedimentos.compara(dado.getCodEventos(), this.getCodEventos())) {
					System.out.println("DadoAcessibilidadeEventos::equals->COD_EVENTOS");
					resultado = false;
				} else if (!Procedimentos.compara(dado.getTipoEventos(), this.getTipoEventos())) {
					System.out.println("DadoAcessibilidadeEventos::equals->TIPO_EVENTOS");
					resultado = false;
				} else if (!Procedimentos.compara(dado.getDescEventos(), this.getDescEventos())) {
					System.out.println("DadoAcessibilidadeEventos::equals->DESC_EVENTOS");
					resultado = false;
				} else if (!Procedimentos.compara(dado.getCodFormaRecebimento(), this.getCodFormaRecebimento())) {
					System.out.println("DadoAcessibilidadeEventos::equals->COD_FORMA");
					resultado = false;
				} else if (!Procedimentos.compara(dado.getCodPlanoPagamento(), this.getCodPlanoPagamento())) {
					System.out.println("DadoAcessibilidadeEventos::equals->COD_PLANO");
					resultado = false;
				} else {
					
					// vetor de acessos, vai ser testado aqui dentro
					if (dado.getAcessos()==null && this.getAcessos()==null) {
						System.out.println("DadoAcessibilidadeEventos::equals->2 acessos sao NULL");
						resultado = true;
					} else if (dado.getAcessos()!=null && this.getAcessos()!=null) {
						boolean achou = false;
						
						if (this.getAcessos()!=null && dado.getAcessos()!=null) {
							
							Vector vetorDado = this.getAcessos().getValor();
							Vector vetorDadoColecao = dado.getAcessos().getValor();
							
							// Sizes must match first; two empty vectors are equal without any
							// element being compared.
							if (vetorDado.size() != vetorDadoColecao.size()) {
								// ja se sabe que se os vetores possuem tamanhos diferentes, retornar false
							} else if (vetorDado.size() == 0) {
								// se os vetores tem sizes iguais a 0 (zero), eh OK
								achou = true;
							} else {
								// vetores possuem mesmos tamanhos e tamanhos sao diferentes de ZERO
								
								for (Enumeration enumeration = vetorDado.elements(); enumeration.hasMoreElements();) {
									Object objDado = enumeration.nextElement();
									
									for (Enumeration enum1 = vetorDadoColecao.elements(); enum1.hasMoreElements();) {
										Object objDadoColecao = enum1.nextElement();
										// Reset before each candidate so that achou is true after
										// the inner loop only when the break was taken on a match.
										achou = false;
										
										if (objDado.equals(objDadoColecao)) {
											System.out.println("DadoAcessibilidadeEventos::equals->ACHOU");
											achou = true;
											break;
										}
									}
									
									// The first element with no match ends the search, leaving
									// achou false as the result.
									if (!achou) break;
								}
							}
						}

						resultado = achou;
						
					} else {
						System.out.println("DadoAcessibilidadeEventos::equals->Apenas 1 acesso e NULL-" + dado.getAcessos() + "-" + this.getAcessos());
						resultado = false;
					}
				}
			}
			return resultado;
		}

		/**
		 * A negative state makes ObjectStore.fetch fill the fields before they are returned; the
		 * other getters use the same guard.
		 */
		public DadoVetor getAcessos() {
			if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
			return acessos;
		}
		
		public String getCodEventos() {
			if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
			return codEventos;
		}
		
		public int getCodFormaRecebimento() {
			if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
			return codFormaRecebimento;
		}
		
		public int getCodPlanoPagamento() {
			if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
			return codPlanoPagamento;
		}
		
		public String getDescEventos() {
			if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
			return descEventos;
		}
		
		public int getTipoEventos() {
			if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
			return tipoEventos;
		}

/**
 * Builds two records with the same code and access vectors holding options "1","2" and "2","1",
 * then prints what equals returns; the other fields keep their constructor defaults on both sides.
 */
public static void main(String[] args) {
	boolean resultado = false;
	
	DadoAcessibilidadeEventos dados1 = new DadoAcessibilidadeEventos();
	DadoAcessibilidadeEventos dados2 = new DadoAcessibilidadeEventos();

	String codEventos1 = "estatual";
	dados1.setCodEventos(codEventos1);
	String codEventos2 = "estatual";
	dados2.setCodEventos(codEventos2);

	DadoVetor dadoVetor1 = new DadoVetor();
	Vector vetor1 = new Vector();
	DadoVetor dadoVetor2 = new DadoVetor();
	Vector vetor2 = new Vector();
	
	dados1.setAcessos(dadoVetor1);
	dados2.setAcessos(dadoVetor2);

	AcessibilidadeOpcao acOp1 = new AcessibilidadeOpcao("1");
	AcessibilidadeOpcao acOp2 = new AcessibilidadeOpcao("2");
	
	// Resultado FALSE
	vetor1.add(acOp1);
	vetor2.add(acOp2);
	
	// Resultado TRUE
	acOp2 = new AcessibilidadeOpcao("1");
	vetor2.add(acOp2);

	// Resultado TRUE
	acOp1 = new AcessibilidadeOpcao("2");
	vetor1.add(acOp1);
	
	dadoVetor1.setValor(vetor1);
	dadoVetor2.setValor(vetor2);

	resultado = dados1.equals(dados2);
	System.out.println("Resultado = " + resultado);
}

	/**
	 * Calls ObjectStore.dirty when bit 2 of the state is set before changing the field, then flags
	 * the change with setAltera(true); the other setters repeat this order.
	 */
	public void setAcessos(DadoVetor newAcessos) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((IPersistent)this);
		acessos = newAcessos;
		setAltera(true);
	}

	public void setCodEventos(String newCodEventos) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((IPersistent)this);
		codEventos = newCodEventos;
		setAltera(true);
	}

	public void setCodFormaRecebimento(int newCodFormaRecebimento) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((IPersistent)this);
		codFormaRecebimento = newCodFormaRecebimento;
		setAltera(true);
	}
	
	public void setCodPlanoPagamento(int newCodPlanoPagamento) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((IPersistent)this);
		codPlanoPagamento = newCodPlanoPagamento;
		setAltera(true);
	}
	
	public void setDescEventos(String newDescEventos) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((IPersistent)this);
		descEventos = newDescEventos;
		setAltera(true);
	}
	
	public void setTipoEventos(int newTipoEventos) {
		if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((IPersistent)this);
		tipoEventos = newTipoEventos;
		setAltera(true);
	}
	// Fields for system
	private static final long serialVersionUID = -7647747086077604067L;
	/**
	 * Looked up by class name and used as the ClassInfo for each indexed field read and write
	 * below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.acessibilidade.DadoAcessibilidadeEventos");

	/** Contents methods */

	public void initializeContents(com.odi.GenericObject newContents) {
		ClassInfo classInfo$ = myOdiClassInfoInstance;
		// Indices 1 to 6 follow the field order in DadoAcessibilidadeEventosClassInfo; the
		// superclass fields are read after these.
		codEventos = (String)newContents.getStringField(1, classInfo$);
		descEventos = (String)newContents.getStringField(2, classInfo$);
		acessos = (DadoVetor)newContents.getClassField(3, classInfo$);
		tipoEventos = newContents.getIntField(4, classInfo$);
		codPlanoPagamento = newContents.getIntField(5, classInfo$);
		codFormaRecebimento = newContents.getIntField(6, classInfo$);
		super.initializeContents(newContents);
	}

	public void flushContents(com.odi.GenericObject newContents) {
		ClassInfo classInfo$ = myOdiClassInfoInstance;
		newContents.setStringField(1, codEventos, classInfo$);
		newContents.setStringField(2, descEventos, classInfo$);
		newContents.setClassField(3, acessos, classInfo$);
		newContents.setIntField(4, tipoEventos, classInfo$);
		newContents.setIntField(5, codPlanoPagamento, classInfo$);
		newContents.setIntField(6, codFormaRecebimento, classInfo$);
		super.flushContents(newContents);
	}

	/** @exclude */
	public void clearContents() {
		codEventos = null;
		descEventos = null;
		acessos = null;
		tipoEventos = 0;
		// Both codes drop to 0 here, not the -1 the no-argument constructor sets.
		codPlanoPagamento = 0;
		codFormaRecebimento = 0;
		super.clearContents();
	}
	/* Constructor for use by the classInfo subclass */
	/** @exclude */
	public DadoAcessibilidadeEventos(ClassInfo classInfo$) {
		// Leaves the own fields at Java defaults; the store fills them through initializeContents.
		super(classInfo$);
	}
}
