package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoEnderecoInvalido;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 *
 * @odi.persistent
 */
public class ResumoMapaResumoECF extends Resumo {
    /**
     * Field order matches persisted field numbers 1 to 7 in initializeContents and flushContents
     * and must stay in step with them.
     */
    private long numero;
    private Data dataGeracao;
    private String empresa; // razão social 
    private Endereco enderecoLoja; // endereco da loja
    private String caeLoja; // número do cae
    private String inscricaoEstadualLoja; // inscrição estadual da loja
    private CGC cgcLoja; // CGC da loja

    // constantes utilizadas para construir as exceções

    // numero do mapa
    public static final String ERRO_NUMERO_MAPA = "";
    /**
     * These codes are passed as the first argument of the exceptions thrown by the setters below.
     */
    public static final String ID04 = "ID04";
    public static final String DA17 = "DA17";
    public static final String TRPA03 = "TRPA03";
    public static final String COM07 = "COM07";
    public static final String CONS09 = "CONS09";
/**
 * Construtor principal desta classe
 * 
 * @param vig com.fensaro.info.consultas.Vigencia
 * @param nLoja java.lang.String
 * @param nNumero long
 * @param nDataGeracao com.fensaro.info.datas.Data
 * @param nEndLoja com.fensaro.info.tiposGerais.Endereco
 * @param nCGC com.fensaro.info.identificacoes.CGC
 */
public ResumoMapaResumoECF(Vigencia vig,String nLoja,long nNumero,Data nDataGeracao,Endereco nEndLoja,CGC nCGC) 
  throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoCodigoInvalido, ExcecaoDataInvalida, ExcecaoEnderecoInvalido {

    // construtor de resumo
    super(nLoja, vig);
    // prepara o número
    this.setNumero(nNumero);
    // prepara a data de geração
    this.setDataGeracao(nDataGeracao);
    // prepara o endereço da loja
    this.setEnderecoLoja(nEndLoja);
    // prepara o cgc da loja
    this.setCGCLoja(nCGC);
    // prepara a empresa
    this.setEmpresa("");

    // cae
    this.setCaeLoja("");
    // inscrição estadual
    this.setInscricaoEstadualLoja("");
}
/**
 * Construtor principal desta classe
 * 
 * @param vig com.fensaro.info.consultas.Vigencia
 * @param nLoja java.lang.String
 * @param nNumero long
 * @param nDataGeracao com.fensaro.info.datas.Data
 * @param nEndLoja com.fensaro.info.tiposGerais.Endereco
 * @param nCGC com.fensaro.info.identificacoes.CGC
 * @param nEmpresa java.lang.String
 * @param nCae java.lang.String
 * @param inscricaoEstadual java.lang.String
 */
public ResumoMapaResumoECF(Vigencia vig,String nLoja,long nNumero,Data nDataGeracao,Endereco nEndLoja,CGC nCGC,String nEmpresa,String nCae,String inscricaoEstadual) 
throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoCodigoInvalido, ExcecaoDataInvalida, ExcecaoEnderecoInvalido {
    // construtor principal
    this(vig,nLoja,nNumero,nDataGeracao,nEndLoja,nCGC);

    // prepara o nome da empresa
    this.setEmpresa(nEmpresa);

    // prepara o número do cae
    this.setCaeLoja(nCae);

    // prepara a inscrição da loja    
    this.setInscricaoEstadualLoja(inscricaoEstadual);
}
/**
 * atualizaResumo Este resumo não é alterado pelas transações.
 * 
 * @param trans com.fensaro.info.transacoes.Transacao
 */
public void atualizaResumo(Transacao trans) {
} 
/**
 * Like the single-transaction version, replacing one transaction with another leaves this summary
 * unchanged.
 */
public void atualizaResumo(Transacao nono,Transacao nova) {
}
/**
 * Método utilizado para comparar o número do mapa destes resumos.
 * O tipo de comparação não é considerado.
 * 
 * @param outro com.fensaro.info.consultas.Resumo
 * @param tipoComparacao int
 */
public int compareTo(Resumo outro, int tipoComparacao) {
    // prepara a variavel que retornará o valor
    int retorno = 0;
    // prepara o resumo do atual
    ResumoMapaResumoECF atual = this;
    // prepara o resumo passado como parâmetro
    ResumoMapaResumoECF resumo = (ResumoMapaResumoECF)outro;
    // compara-os
    retorno = -1;
    // Orders ascending by map number and ignores tipoComparacao; for example numbers 10 and 7
    // return 1, and 7 and 10 return -1.
    if (atual.getNumero() > resumo.getNumero())
        retorno = 1;
    else if (atual.getNumero() == resumo.getNumero()) 
        retorno = 0;
    // retorna
    return retorno;
} 
/**
 * getCaeLoja
 * 
 * @return java.lang.String
 */
public String getCaeLoja() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return caeLoja;
}
/**
 * getCGC get do cgc da loja
 * 
 * @return com.fensaro.info.identificacoes.CGC
 */
public CGC getCGC() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return cgcLoja;
}
/**
 * getChave
 * 
 * @return com.fensaro.info.tiposGerais.Chave
 */
public Chave getChave() {
    // 9 matches getTipo; the last key part is null here, unlike the empty string in
    // ResumoHistoricoDia.
    return new ChaveResumo(9,this.getVigencia(),this.getLoja(),null);
}
/**
 * getDataGeracao Get da data de geracao deste mapa
 * 
 * @return com.fensaro.info.datas.Data
 */
public Data getDataGeracao() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return dataGeracao;
}
/**
 * getEmpresa Get do nome da empresa
 * 
 * @return java.lang.String
 */
public String getEmpresa() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return empresa;
}
/**
 * getEnderecoLoja get do endereco da loja
 * 
 * @return com.fensaro.info.tiposGerais.Endereco
 */
public Endereco getEnderecoLoja() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return enderecoLoja;
}
/**
 * getInscricaoEstadualLoja
 * 
 * @return java.lang.String
 */
public String getInscricaoEstadualLoja() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return inscricaoEstadualLoja;
}
/**
 * getNumero get do numero do mapa
 * 
 * @return long
 */
public long getNumero() {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
	return numero;
}
/**
 * getTipo Método definido na classe mãe RESUMO
 * 
 * @return int
 */
public int getTipo() {
    // retorna a constante correspondente ao resumo do mapa de resumo ecf
    return 9;
}
/**
 * isMapaResumoECF 
 * 
 * @return booleano
 * 
 * param nData com.fensaro.info.datas.Data
 * param nLoja java.lang.String
 */
public boolean isMapaResumoECF(Data nData, String nLoja) {
    // prepara o retorno
    boolean retorno = false;
    
    // analisa a vigencia
    if (this.getVigencia() instanceof VigenciaDiaria) {
        // converte em vigencia diaria
        VigenciaDiaria v = (VigenciaDiaria)this.getVigencia();

        // obtem a data da vigencia
        Data tData = v.getData();

        // verifica loja e data
        retorno = this.getLoja().compareTo(nLoja) == 0  && (tData.dataIgual(nData));
    }

    // retorna
    return retorno;
}
/**
 * Manual test that builds a valid summary, prints its data and then tries invalid inputs, each
 * expected to throw.
 */
public static void main(String[] str) {
    // criar um resumo, mostrar seus dados
    // e testar criacoes invalidas

    CSIDebug.println("########################################");
    CSIDebug.println("Inicio do teste de ResumoMapaResumoECF");
    CSIDebug.println("########################################");
    CSIDebug.println("Vou criar resumo...");

    // Each invalid case catches only its expected exception; any other one skips the remaining
    // cases and reaches the outer handlers.
    try {
        // variaveis
        ResumoMapaResumoECF resumo = null;

        // preparando parametros
        VigenciaDiaria vigDiaria = new VigenciaDiaria(new Data());
        String loja = "Loja01";
        long numero = 10;
        Data dataGeracao = new Data();
        String empresa = "Empresa Exemplo";
        // Sample store data used only to build a valid summary for printing.
        Endereco endereco = new Endereco(10,"Av Exemplo","Recife","PE","50000");
        CGC cgc = new CGC("611425430001","38");
        String cae = "012686456930284";
        String inscricaoEstadual = "24.093.018-4";
        resumo = new ResumoMapaResumoECF(vigDiaria,loja,numero,dataGeracao,endereco,cgc,empresa,cae,inscricaoEstadual);
        CSIDebug.println("########################################");
        CSIDebug.println("Criei o resumo: ");
        CSIDebug.println("Chave do resumo: " + ((ChaveResumo)resumo.getChave()).toString());
        CSIDebug.println("(Chave) Tipo do resumo: " + ((ChaveResumo)resumo.getChave()).getTipo());
        CSIDebug.println("(Chave) Vigencia: " + ((VigenciaDiaria)((ChaveResumo)resumo.getChave()).getVigencia()).getData().dataToString());
        CSIDebug.println("(Chave) Loja do resumo: " + ((ChaveResumo)resumo.getChave()).getLoja());
        CSIDebug.println("Tipo da Vigencia do resumo: " + resumo.getVigencia().getTipo());
        CSIDebug.println("Data da Vigencia do resumo: " + ((VigenciaDiaria)resumo.getVigencia()).getData().dataToString());
        CSIDebug.println("Loja do resumo: " + resumo.getLoja());
        CSIDebug.println("Número do resumo: " + resumo.getNumero());
        CSIDebug.println("Data de geração do resumo: " + resumo.getDataGeracao().dataToString());
        CSIDebug.println("Empresa do resumo: " + resumo.getEmpresa());
        CSIDebug.println("Endereço do resumo (logradouro): " + resumo.getEnderecoLoja().getLogradouro());
        CSIDebug.println("CGC do resumo: " + resumo.getCGC().toString());
        CSIDebug.println("Inscrição Estadual do resumo: " + resumo.getInscricaoEstadualLoja());
        CSIDebug.println("CAE do resumo: " + resumo.getCaeLoja());

        // testar criacoes invalidas
        
        CSIDebug.println("########################################");
        CSIDebug.println("Testar criacoes invalidas: ");

        CSIDebug.println("########################################");
        CSIDebug.println("Vigencia Invalida: tem que gerar excecao");        
        try {
            // A null vigência is expected to be rejected by the Resumo constructor with
            // ExcecaoVigenciaInvalida.
            resumo = new ResumoMapaResumoECF(  null,loja,numero,dataGeracao,endereco,cgc,empresa,cae,inscricaoEstadual);       
        }catch(ExcecaoVigenciaInvalida e) {
            CSIDebug.println("Problema na criacao de vigência");
        }

        CSIDebug.println("########################################");
        CSIDebug.println("Loja null: tem que gerar excecao");        
        try {
            // A null or empty store code is expected to be rejected with ExcecaoStringInvalido.
            resumo = new ResumoMapaResumoECF( vigDiaria,null,numero,dataGeracao,endereco,cgc,empresa,cae,inscricaoEstadual);       
        }catch(ExcecaoStringInvalido e) {
            CSIDebug.println("Problema na criacao de string");
        }

        CSIDebug.println("########################################");
        CSIDebug.println("Loja \"\" : tem que gerar excecao");        
        try {
            resumo = new ResumoMapaResumoECF(vigDiaria,"" ,numero,dataGeracao,endereco,cgc,empresa,cae,inscricaoEstadual);       
        }catch(ExcecaoStringInvalido e) {
            CSIDebug.println("Problema na criacao de string");
        }

        CSIDebug.println("########################################");
        CSIDebug.println("Endereço nulo: tem que gerar exceção");        
        try {
            // A null address fails in setEnderecoLoja before the CGC is checked.
            resumo = new ResumoMapaResumoECF( vigDiaria,loja,numero,dataGeracao,null,cgc,empresa,cae,inscricaoEstadual);       
        }catch(ExcecaoEnderecoInvalido e) {
            CSIDebug.println("Problema na criacao do endereço");
        }

        CSIDebug.println("########################################");
        CSIDebug.println("CGC nulo: tem que gerar exceção");        
        try {
            // A null CGC fails in setCGCLoja with ExcecaoCodigoInvalido from tiposGerais.
            resumo = new ResumoMapaResumoECF( vigDiaria,loja,numero,dataGeracao,endereco,null,empresa,cae,inscricaoEstadual);       
        }catch(ExcecaoCodigoInvalido e) {
            CSIDebug.println("Problema na criacao do cgc");
        }

    }catch(ExcecaoEnderecoInvalido e) {
        CSIDebug.println("Problema na criacao do endereço");
    }catch(ExcecaoDataInvalida e) {
        CSIDebug.println("Problema na criacao da data de geração");
    }catch(ExcecaoCEPUFInvalido ee1) {
        CSIDebug.println("Problema na criacao de endereço");
    }catch(ExcecaoCEPLogradouroInvalido ee2) {
        CSIDebug.println("Problema na criacao de endereço");
    }catch(ExcecaoCEPCidadeInvalida ee3) {
        CSIDebug.println("Problema na criacao de endereço");
    }catch(ExcecaoCodigoInvalido e) {
        CSIDebug.println("Problema na criacao do número");
    }catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e22) {
        CSIDebug.println("Problema na criacao de cgc");
    }catch(ExcecaoDigitoInvalido e2) {
        CSIDebug.println("Problema na criacao de cgc");
    }catch(ExcecaoStringInvalido e3) {
        CSIDebug.println("Problema na criacao de string");
    }catch(ExcecaoVigenciaInvalida e4) {
        CSIDebug.println("Problema na criacao de vigência");
    }
}
/**
 * Set do valor no campo 'caeLoja'
 * 
 * param nCae java.lang.String
 */
public void setCaeLoja(String nCae) {
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    caeLoja = nCae;
}
/**
 * seta o cgc da loja
 * 
 * param  nCgc com.fensaro.info.identificacoes.CGC
 * lança ExcecaoCodigoInvalido quando o cgc for nulo
 */
public void setCGCLoja(CGC nCgc) throws ExcecaoCodigoInvalido {
	// Fetches before validating so the object is loaded before any dirty marking and assignment.
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
    // A null CGC is rejected, so after construction cgcLoja is never null unless the stored data
    // holds null.
    if (nCgc == null) {
        // lançar exceção de código CGC nulo
        throw new ExcecaoCodigoInvalido(ID04,ERRO_NUMERO_MAPA,"Código CGC nulo");
    }
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    cgcLoja = nCgc;
}
/**
 * Seta o valor da data de geracao deste mapa
 * 
 * param nDataGeracao com.fensaro.info.datas.Data
 * 
 * lança ExcecaoDataInvalida quando a data for nula
 */
public void setDataGeracao(Data nDataGeracao) throws ExcecaoDataInvalida {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
    // Generation date is mandatory; a null is rejected before the field changes.
    if (nDataGeracao == null) {
        // lançar exceção de data inválida
        throw new ExcecaoDataInvalida(DA17,ERRO_NUMERO_MAPA,"Data nula.");
    }
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    dataGeracao = nDataGeracao;
}
/**
 * seta o valor do campo empresa
 * 
 * param nEmpresa java.lang.String
 * 
 * param Exceção: A empresa nao pode ser null
 */
public void setEmpresa(String nEmpresa) throws ExcecaoStringInvalido {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
    // Only null is rejected; an empty name is accepted, and the short constructor sets it to an
    // empty string.
    if (nEmpresa == null) {
        // lançar exceção de nome inválido
        throw new ExcecaoStringInvalido(TRPA03,ERRO_NUMERO_MAPA,"Nome da empresa nulo.");
    }
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    empresa = nEmpresa;
}
/**
 * seta o valor do endereco da loja
 * 
 * param nEndereco com.fensaro.info.tiposGerais.Endereco
 * 
 * lança ExcecaoEnderecoInvalido quando o endereco passado é nulo
 */
public void setEnderecoLoja(Endereco nEndereco) throws ExcecaoEnderecoInvalido {
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
    // A null address is rejected, leaving the previous value in place.
    if (nEndereco == null) {
        // lançar exceção de endereço inválido
        throw new ExcecaoEnderecoInvalido(COM07,ERRO_NUMERO_MAPA,"Endereço da loja nulo");
    }    
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    enderecoLoja = nEndereco;
}
/**
 * seta o valor no campo inscrição estadual da loja
 * 
 * @param nInscricaoEstadualLoja java.lang.String
 */
public void setInscricaoEstadualLoja(String nInscricaoEstadualLoja) {
	// Unlike most other setters, no check is made here, so null is stored as given.
	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    inscricaoEstadualLoja = nInscricaoEstadualLoja;
}
/**
 * seta o numero do mapa
 * 
 * param nNumero long
 * lança ExcecaoCodigoInvalido quando o número for zero
 */
public void setNumero(long nNumero) throws ExcecaoCodigoInvalido{ 
	if (this.ODIObjectState < 0)
		ObjectStore.fetch(this);
    // Only zero is rejected; negative map numbers are accepted.
    if (nNumero == 0) {
        // lançar exceção de número zero
        throw new ExcecaoCodigoInvalido(CONS09,ERRO_NUMERO_MAPA,"Número do mapa resumo igual a 0 (zero)");
    }

	if ((this.ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
    numero = nNumero;
} 
public ResumoMapaResumoECF(ClassInfo __odiClassInfo) {
    super(__odiClassInfo);
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoMapaResumoECF");
	public void initializeContents(GenericObject __odiObject) {
        ClassInfo __odiClassInfo = ResumoMapaResumoECF.myOdiClassInfoInstance;
        // Field numbers 1 to 7 follow the declared field order; this class loads first and then
        // the parent's fields.
        numero = __odiObject.getLongField(1, __odiClassInfo);
		dataGeracao = (Data)__odiObject.getClassField(2, __odiClassInfo);
		empresa = __odiObject.getStringField(3, __odiClassInfo);
		enderecoLoja = (Endereco)__odiObject.getClassField(4, __odiClassInfo);
		caeLoja = __odiObject.getStringField(5, __odiClassInfo);
		inscricaoEstadualLoja = __odiObject.getStringField(6, __odiClassInfo);
		cgcLoja = (CGC)__odiObject.getClassField(7, __odiClassInfo);
		super.initializeContents(__odiObject);
    }
	 public void flushContents(GenericObject __odiObject) {
        ClassInfo __odiClassInfo = ResumoMapaResumoECF.myOdiClassInfoInstance;
        __odiObject.setLongField(1, numero, __odiClassInfo);
		__odiObject.setClassField(2, dataGeracao, __odiClassInfo);
		__odiObject.setStringField(3, empresa, __odiClassInfo);
		__odiObject.setClassField(4, enderecoLoja, __odiClassInfo);
		__odiObject.setStringField(5, caeLoja, __odiClassInfo);
		__odiObject.setStringField(6, inscricaoEstadualLoja, __odiClassInfo);
		__odiObject.setClassField(7, cgcLoja, __odiClassInfo);
        super.flushContents(__odiObject);
    }
	 public void clearContents() {
        // Resets every field to its Java default before clearing the parent's fields.
        numero = 0L;
		dataGeracao = null;
		empresa = null;
		enderecoLoja = null;
		caeLoja = null;
		inscricaoEstadualLoja = null;
		cgcLoja = null;
        super.clearContents();
    }
}
