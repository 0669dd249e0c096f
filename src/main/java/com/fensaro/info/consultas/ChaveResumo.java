/*
 * Key for a summary record, built from an int summary type, a Vigencia period, a store id and a
 * free remainder string, and stored through the ODI ObjectStore. Each getter first loads the
 * object when the inherited ODIObjectState is negative. Each setter marks the object dirty when
 * bit 2 of that state is set. initializeContents and flushContents map the four fields by
 * position, in the order ChaveResumoClassInfo declares them, and then hand over to Chave. toString
 * flattens the key into one string whose period part depends on vigencia.getTipo().
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * A classe Chave Resumo é chave de qualquer resumo (diário/semanal/mensal/anual)
 * ela possui como atributos o tipo de resumo, a vigência do resumo, o id da loja da qual ele
 * se refere e o resto da chave.
 */
public class ChaveResumo extends Chave {

    private int tipo;
    /**
     * Period of the summary; its getTipo value from 1 to 4 selects how toString renders it.
     */
    private Vigencia vigencia;
    private String loja;
    private String resto;

    /**
     * Layout descriptor looked up once by class name, so that field positions 1 to 4 resolve
     * against ChaveResumoClassInfo's field array.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ChaveResumo");

    /**
     * Assigns through the setters rather than directly, so the dirty check runs; values are stored
     * as given, with no null checks.
     */
    public ChaveResumo(int nTipo, Vigencia nVigencia, String nLoja, String nResto) {
    	
      //inicia o objeto Chave de Resumos, populando os dados da loja,
      //do resto e da Vigencia
      super();
      this.setTipo(nTipo);
      this.setLoja(nLoja);
      this.setResto(nResto);
      this.setVigencia(nVigencia);
    }
    
    /**
     * Both keys are fetched first, because a persistent instance that has not been loaded yet has
     * unset fields. Keys match when tipo, loja, resto and vigencia all match. resto may be null on
     * both sides, but loja and vigencia are dereferenced on this key, so they must be non-null.
     */
    public boolean equals(Object obj) {
      if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
      
      if (obj instanceof ChaveResumo) {
		ChaveResumo chave1;
		chave1 = (ChaveResumo) obj;
		if ( chave1.ODIObjectState < 0 ) ObjectStore.fetch(chave1);
		return ( (this.tipo == chave1.tipo) && (this.loja.equals(chave1.loja))
			&& (this.resto == null ? chave1.resto == null : this.resto.equals(chave1.resto))
			&& (this.vigencia.equals(chave1.vigencia)) );
      }
      else {
		return false;
      }
    }

    /**
     * Like the other three getters, loads the object from the store when ODIObjectState is
     * negative, so a field is never returned while still unset.
     */
    public String getLoja() {
      //Retorna a loja a que este resumo se refere
      if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
      return this.loja;
    }

    public String getResto() {
      //Retorna o resto da chave
      if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
      return this.resto;
    }

    public int getTipo() {
      //Retorna o tipo do resumo
      if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
      return this.tipo;
    }

    public Vigencia getVigencia() {  
      //Retorna a vigencia do resumo
      if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
      return this.vigencia;
    }
    
	/**
	 * Método Main usado para testes simples 
	 */
	public static void main(String[] args) {

		// Ponto de Partida
		CSIDebug.println("Inicio do teste.");

		// The same sample values are reused for all four keys built below.
		String loja = "001";
		String resto = "sdfhsajdfhfhasklf";
		int tipo = 1;
		
		CSIDebug.println("Criacao de uma chaveResumo (VigenciaDiaria)");
		try {
		
			VigenciaDiaria vigDiaria = new VigenciaDiaria(new Data());
			ChaveResumo ch = new ChaveResumo(tipo, vigDiaria, loja, resto);
			CSIDebug.println("A minha chave de resumo criada foi: " + ch.toString());
			CSIDebug.println("Tipo: " + ch.getTipo());
			CSIDebug.println("Loja: " + ch.getLoja());
			CSIDebug.println("Data da Vigencia: " + ((VigenciaDiaria)ch.getVigencia()).getData().dataToString());
            CSIDebug.println("Resto: " + ch.getResto());
			
			CSIDebug.println("###########################################################");
			CSIDebug.println("Criacao de uma chaveResumo (VigenciaSemanal)");
		
            // A week from 9 to 15 April 2000; toString will show the start and end dates run
            // together.
            Data d1 = new Data(9, 4, 2000);
            Data d2 = new Data(15, 4, 2000);
			VigenciaSemanal vigSemanal = new VigenciaSemanal(d1, d2);
			CSIDebug.println("Criou Vigencia...");
			ChaveResumo ch1 = new ChaveResumo(tipo, vigSemanal, loja, resto);
			CSIDebug.println("A minha chave de resumo criada foi: " + ch1.toString());
			CSIDebug.println("Tipo: " + ch1.getTipo());
			CSIDebug.println("Loja: " + ch1.getLoja());
			CSIDebug.println("Data da Vigencia (DataInicio): " + ((VigenciaSemanal)ch1.getVigencia()).getDataInicio().dataToString());
			CSIDebug.println("Data da Vigencia (DataFim): " + ((VigenciaSemanal)ch1.getVigencia()).getDataFim().dataToString());
            CSIDebug.println("Resto: " + ch1.getResto());
			
			CSIDebug.println("###########################################################");
			CSIDebug.println("Criacao de uma chaveResumo (VigenciaMensal)");
            
            // With tipo 1 and loja "001", VigenciaMensal(4, 2000) renders as "42000", so the key
            // string is "1001" + "42000" + resto.
            int mes = 4;
            int ano = 2000;
            VigenciaMensal vigMensal = new VigenciaMensal(mes, ano);
			ch = new ChaveResumo(tipo, vigMensal, loja, resto);
			CSIDebug.println("A minha chave de resumo criada foi: " + ch.toString());
			CSIDebug.println("Tipo: " + ch.getTipo());
			CSIDebug.println("Loja: " + ch.getLoja());
			CSIDebug.println("Data da Vigencia (Mes): " + ((VigenciaMensal)ch.getVigencia()).getMes());
			CSIDebug.println("Data da Vigencia (Ano): " + ((VigenciaMensal)ch.getVigencia()).getAno());
            CSIDebug.println("Resto: " + ch.getResto());
			
			CSIDebug.println("###########################################################");
			CSIDebug.println("Criacao de uma chaveResumo (VigenciaAnual)");
            
            VigenciaAnual vigAnual = new VigenciaAnual(ano);
			ch = new ChaveResumo(tipo, vigAnual, loja, resto);
			CSIDebug.println("A minha chave de resumo criada foi: " + ch.toString());
			CSIDebug.println("Tipo: " + ch.getTipo());
			CSIDebug.println("Loja: " + ch.getLoja());
			CSIDebug.println("Data da Vigencia (Ano): " + ((VigenciaAnual)ch.getVigencia()).getAno());
            CSIDebug.println("Resto: " + ch.getResto());

			CSIDebug.println("###########################################################");
		
		} catch(ExcecaoMesInvalido ex) {
			// Any of the three date exceptions ends the test at that point and skips the remaining
			// keys.
			ex.printStackTrace();
		} catch(ExcecaoAnoInvalido ex) {
			ex.printStackTrace();
		} catch(ExcecaoDiaInvalido ex) {
			ex.printStackTrace();
		}
	}

    /**
     * Each setter calls ObjectStore.dirty before the write when bit 2 of the state is set, so the
     * store records that the persistent copy changed.
     */
    public void setLoja(String nLoja) {
      if ( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
      this.loja = nLoja;
    }

    public void setResto(String nResto) {
      if ( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
      this.resto = nResto;
    }

    public void setTipo(int nTipo) {
      if ( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
      this.tipo = nTipo;
    }

    public void setVigencia(Vigencia nVigencia) {
      if ( (ODIObjectState & 2) != 0 ) ObjectStore.dirty(this);
      this.vigencia = nVigencia;
    }

    /**
     * Joins tipo, loja, the period text and resto with no separators. Period codes: 4 is the daily
     * date, 3 is the week start followed by its end, 2 is the month followed by the year, and 1 is
     * the year. Any other code leaves vigenciaString null, which prints as "null".
     */
    public String toString() {
    	if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
    	String vigenciaString = null;
    	String tipoString = Integer.toString(tipo);
    
    	if (vigencia.getTipo() == 4)  {
			VigenciaDiaria tmp = (VigenciaDiaria)vigencia;
			vigenciaString = tmp.getData().dataToString();
    	} else if (vigencia.getTipo() == 3) {
			VigenciaSemanal tmp = (VigenciaSemanal)vigencia;
			vigenciaString = tmp.getDataInicio().dataToString();
			vigenciaString = vigenciaString + tmp.getDataFim().dataToString();
    	} else if (vigencia.getTipo() == 2) {
			VigenciaMensal tmp = (VigenciaMensal)vigencia;
			vigenciaString = Integer.toString(tmp.getMes()) + Integer.toString(tmp.getAno());
    	} else if (vigencia.getTipo() == 1) {
			VigenciaAnual tmp = (VigenciaAnual)vigencia;
			vigenciaString = Integer.toString(tmp.getAno());
    	}
    	
    	return tipoString + loja + vigenciaString + resto;
    }

    //  *************** Persistencia  ***************

    // le todos os atributos para garantir que estejam carregados
    public void touch() {
        // Every getter performs the fetch check, so calling all four forces the whole object to be
        // loaded.
        getTipo();
        getLoja();
        getResto();
        getVigencia();
    }

    /**
     * Reads positions 1 to 4 in the order of ChaveResumoClassInfo's field array and then lets
     * Chave load its own part. These numbers, flushContents and that array must stay aligned.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo ci = myOdiClassInfoInstance;

        tipo = object.getIntField(1, ci);
        vigencia = (Vigencia)object.getClassField(2, ci);
        loja = object.getStringField(3, ci);
        resto = object.getStringField(4, ci);
        super.initializeContents(object);
    }

    /**
     * Writes the same four positions that initializeContents reads, then lets Chave write its own
     * part.
     */
    public void flushContents(GenericObject object) {
        ClassInfo ci = myOdiClassInfoInstance;

        object.setIntField(1, tipo, ci);
        object.setClassField(2, vigencia, ci);
        object.setStringField(3, loja, ci);
        object.setStringField(4, resto, ci);
        super.flushContents(object);
    }

    /**
     * Drops references and zeroes tipo so that an unloaded instance holds no stale data.
     */
    public void clearContents() {
        tipo = 0;
        vigencia = null;
        loja = null;
        resto = null;
        super.clearContents();
    }

    /**
     * Used by ChaveResumoClassInfo.create to build a blank instance that initializeContents fills
     * later; no setters run here.
     */
    public ChaveResumo(ClassInfo info) {
        super(info);
    }

}
