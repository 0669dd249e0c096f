package com.fensaro.info.moeda;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

/**
 * Descreve uma Moeda do sistema.
 * <P>
 */
public class Moeda extends MoedaSimples implements IntDados
{
  private String descricao;
  private String nome;
  private String nomePlural;
  private String simbolo;
  private String nomeFracao;
  private String nomeFracaoPlural;
  
  // 3 inteiros, ponto, 3 inteiros, ponto, 2 inteiros, virgula, 2 inteiros 
  private String mascara; 

  private static final String MENSAGEM1 = "TG08";
  private static final String NOME_INVALIDO = "TG36";
  private static final String MENSAGEM2 = "TG09";

  public Moeda()
  {
    mascara = "999.999.99z,zz";
  }

  /**
   * Inicializa.
   * 
   * @param nome Nome da moeda.
   * @param codigo Código da moeda.
   * @param simbolo Símbolo da moeda.
   * @param valorConversao Valor de conversão em relação à moeda padrão.
   * @exception ExcecaoCodigoInvalido Código inválido.
   * @exception ExcecaoSimboloInvalido Símbolo inválido.
   * @see Testador
   */
  public Moeda(String nome, String codigo, String simbolo, CSIBigDecimal valorConversao) throws ExcecaoCodigoInvalido, ExcecaoSimboloInvalido, ExcecaoNomeInvalido
  {
    // The mask is set before the checks below, so it is in place even though a failed check leaves
    // the object unused.
    mascara = "999.999.99z,zz";

    // The checks run in the order code, symbol, name, so only the first missing value is reported.
    if ((codigo==null)||(codigo.equals("")))
      throw new ExcecaoCodigoInvalido(MENSAGEM1);

    if ((simbolo==null)||(simbolo.equals("")))
      throw new ExcecaoSimboloInvalido(MENSAGEM2);

    if ((nome==null)||(nome.equals("")))
      throw new ExcecaoNomeInvalido(NOME_INVALIDO);

    setCodigo(codigo);
    setDescricao("");
    setNome(nome);
    setNomePlural("");
    setNomeFracao("");
    setNomeFracaoPlural("");
    setSimbolo(simbolo);
    setValorConversao(valorConversao);
  }

  /**
   * Retorna um clone da moeda.
   * 
   * @return Clone da moeda.
   * @see #equals
   */
  public Moeda backup()
  {
    // Copies field by field through the setters. If the code or name is rejected, the symbol and
    // mask are still copied, but a silent failure leaves that field unset.
    Moeda m = new Moeda();
    m.setValorConversao(this.getValorConversao());
    try
    {
    	m.setCodigo(this.getCodigo());
    	m.setNome(this.getNome());
    }
    catch (Exception e){}
    m.setDescricao(this.getDescricao());
    m.setNomePlural(this.getNomePlural());
    try
    {
    	m.setSimbolo(this.getSimbolo());
    	m.setMascara(this.getMascara());
    }
    catch (Exception e){}
    m.setNomeFracao(this.getNomeFracao());
    m.setNomeFracaoPlural(this.getNomeFracaoPlural());
    return m;
  }

 /**
  * Converte o valor passado da moeda padrão para esta moeda. 
  * 
  * @param   valor Valor a ser convertido.
  * @return  Valor convertido para esta moeda.
  * @see #converteParaPadrao
  */
  public CSIBigDecimal converte(CSIBigDecimal valor)
  {
    // Division keeps 2 decimal places with rounding mode 4, which is HALF_UP in BigDecimal terms.
    // For example, 10 with a rate of 3 gives 3.33. A zero rate makes the division fail.
    return valor.divide(getValorConversao(), 2, 4);
  }

  /**
   * Converte o valor passado da moeda padrão para esta moeda pela cotação. 
   * 
   * @param  valor Valor a ser convertido.
   * @return Valor convertido para esta moeda.
   * @see #converteParaPadrao
   */
  public CSIBigDecimal converteCotacao(CSIBigDecimal valor)
  {
    return valor.divide(getValorConversao(), 2, 4);
  }
  
  /**
   * Same rounding as converte, but with an explicit rate instead of this currency's stored rate.
   */
  public static CSIBigDecimal converteCotacao(CSIBigDecimal valor, CSIBigDecimal cotacao)
  {
    return valor.divide(cotacao, 2, 4);
  }  
    
  /**
   * Converte o valor passado desta moeda para a moeda padrão. 
   * 
   * @param  valor Valor a ser convertido para a moeda padrão.
   * @return Valor convertido para moeda padrão.
   * @see #converte
   */
  public CSIBigDecimal converteParaPadrao(CSIBigDecimal valor)
  {
    // The inverse of converte. For example, 3.33 with a rate of 3 gives 9.99, so a round trip can
    // lose cents.
    return valor.multiply(getValorConversao(), 2, 4);
  }


  /**
   * Compara duas moedas por igualdade.
   * 
   * @param  obj Moeda a ser comparada.
   * @return True se as moedas forem iguais.
   * @see #backup
   */
  public boolean equals(Object obj)
  {
    // Equality ignores the name, the mask, the dates and the version, so two currencies that
    // differ only in those compare equal. Because hashCode is not overridden here, equal objects
    // need not hash alike.
    if (!(obj instanceof Moeda))
      return false;
    Moeda m = (Moeda) obj;
    return Procedimentos.compara(this.getCodigo(), m.getCodigo()) &&
           Procedimentos.compara(this.getDescricao(), m.getDescricao()) &&
           Procedimentos.compara(this.getNomeFracao(), m.getNomeFracao()) &&
           Procedimentos.compara(this.getNomeFracaoPlural(), m.getNomeFracaoPlural()) &&
           Procedimentos.compara(this.getNomePlural(), m.getNomePlural()) &&
           Procedimentos.compara(this.getSimbolo(), m.getSimbolo()) &&
           Procedimentos.compara(this.getValorConversao(), m.getValorConversao());
  }
  
  public Chave getChave()
  {
    return new ChaveString(this.getCodigo());
  }
  
  public String getChaveString()
  {
    return getChave().toString();
  }
  
  public DadosGerais getDados()
  {
    // Each field is wrapped in a new Dado so that the returned DadosMoeda shares no wrapper with
    // other calls.
    DadosMoeda dadosMoeda = new DadosMoeda();     
    DadoString dado = new DadoString();
    // setando codigo
    dado.setValor(this.getCodigo());
    dadosMoeda.setCodigo(dado);
    // setando nome
    dado = new DadoString();
    dado.setValor(this.getNome());
    dadosMoeda.setNome(dado);
    // setando nomePlural
    dado = new DadoString();
    dado.setValor(this.getNomePlural());
    dadosMoeda.setNomePlural(dado);
    // setando descricao
    dado = new DadoString();
    dado.setValor(this.getDescricao());
    dadosMoeda.setDescricao(dado);
    // setando nomeFracao
    dado = new DadoString();
    dado.setValor(this.getNomeFracao());
    dadosMoeda.setNomeFracao(dado);
    // setando nomeFracaoPlural
    dado = new DadoString();
    dado.setValor(this.getNomeFracaoPlural());
    dadosMoeda.setNomeFracaoPlural(dado);
    // setando simbolo
    dado = new DadoString();
    dado.setValor(this.getSimbolo());
    dadosMoeda.setSimbolo(dado);
    // setando valorConversao
    DadoCSIBigDecimal dadoCSIBigDecimal = new DadoCSIBigDecimal();
    dadoCSIBigDecimal.setValor(this.getValorConversao());
    dadosMoeda.setValorConversao(dadoCSIBigDecimal);
    // setando dataUltimaAlteracao
    DadoData dadoData = new DadoData();
    dadoData.setValor(this.getDataUltimaAlteracao());
    dadosMoeda.setDataUltimaAlteracao(dadoData);
    // setando dataInicioValidade
    dadoData = new DadoData();
    dadoData.setValor(this.getDataInicioValidade());
    dadosMoeda.setDataInicioValidade(dadoData);
    // setando numeroVersao
    dadosMoeda.setNumeroVersao(this.getNumeroVersao());
    
    return dadosMoeda;
  }
    
  /**
   * Retorna a descrição da moeda.
   * 
   * @return Descrição da moeda.
   * @see #setDescricao
   */
  public String getDescricao() 
  {
    // A negative state means the persistent object has not been loaded yet. It must be fetched
    // before any field read, otherwise the field may be null.
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return descricao;
  }
  
  public String getMascara() 
  {
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return mascara;
  }
  
  public MoedaTransacao getMoedaTransacao()
  {
    MoedaTransacao moeda = null;
    try
    {
      // Returns null if the code is rejected, so callers must check the result.
      moeda = new MoedaTransacao(this.getCodigo(), this.getValorConversao());
    }
    catch (ExcecaoCodigoInvalido e){}
    return moeda;
  }

  /**
   * Retorna o nome da moeda.
   * 
   * @return Nome da moeda.
   * @see #setNome
   */
  public String getNome() 
  {
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return nome;
  }

  /**
   * Retorna o nome da fração da moeda.
   * 
   * @return Nome da fração da moeda.
   * @see #setNomeFracao
   */
  public String getNomeFracao() 
  {
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return nomeFracao;
  }

  /**
   * Retorna o nome plural da fração da moeda.
   * 
   * @return Nome plural da fração da moeda.
   * @see #setNomeFracaoPlural
   */
  public String getNomeFracaoPlural() 
  {
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return nomeFracaoPlural;
  }

  /**
   * Retorna o nome plural da moeda.
   * 
   * @return Nome plural da moeda.
   * @see #setNomePlural
   */
  public String getNomePlural() 
  {
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return nomePlural;
  }

  /**
   * Retorna o símbolo da moeda.
   * 
   * @return Símbolo da moeda.
   * @see #setSimbolo
   */
  public java.lang.String getSimbolo()
  {
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return simbolo;
  }
  public static void main(String[] args)
  {

    Testador t = null;
    try
    {
      t = new Testador("Moeda");
  
      Moeda moeda = new Moeda("real", "real", "R$", new CSIBigDecimal("1.5"));

      t.imprime("Código da moeda: ", "real", moeda.getCodigo());
      t.imprime("Símbolo: ", "R$", moeda.getSimbolo());
      t.imprime("Valor de Conversão: ", new CSIBigDecimal("1.5"), moeda.getValorConversao());

      moeda.setDescricao("descricao1");
      t.imprime("Descrição: ", "descrição1", moeda.getDescricao());
      
      moeda.setNomeFracao("centavo");
      t.imprime("NomeFracao: ", "centavo", moeda.getNomeFracao());
      
      moeda.setNomeFracaoPlural("centavos");
      t.imprime("NomeFracaoPlural: ", "centavos", moeda.getNomeFracaoPlural());
      
      moeda.setNomePlural("reais");
      t.imprime("NomePlural: ", "reais", moeda.getNomePlural());
      
      moeda.setSimbolo("C$");
      t.imprime("Símbolo: ", "C$", moeda.getSimbolo());
      
      moeda.setValorConversao(new CSIBigDecimal("1.6"));
      // The expected value is still 1.5 after setting 1.6, so this check reports a mismatch.
      t.imprime("Valor de Conversao: ", new CSIBigDecimal("1.5"), moeda.getValorConversao());
      
      t.finaliza();
    }
    catch (IOException e)
    {
      System.out.println("Erro: " + e);
      System.exit(1);
    }
    catch (ExcecaoP2k e)
    {
      try 
      {
        t.imprime("ERRO de código:!", "Não sei", e.getCodigo());       
      }
      catch (Exception e2){}
      System.exit(1);
    }
  }
  
  public void print()
  {
    CSIDebug.println("Entrou no print");
    CSIDebug.println("Nome:");
    CSIDebug.println(this.getNome());
    CSIDebug.println("Codigo:");
    CSIDebug.println(this.getCodigo());
    CSIDebug.println("Descricao:");
    CSIDebug.println(this.getDescricao());
    CSIDebug.println("Nome plural:");
    CSIDebug.println(this.getNomePlural());
    CSIDebug.println("Simbolo:");
    CSIDebug.println(this.getSimbolo());
    CSIDebug.println("Nome Fracao:");
    CSIDebug.println(this.getNomeFracao());
    CSIDebug.println("Fracao plural:");
    CSIDebug.println(this.getNomeFracaoPlural());
    CSIDebug.println("Valor conversao:");
    CSIDebug.println(this.getValorConversao());
  }

  /**
   * Atribui uma nova descrição à moeda.
   * 
   * @param novaDescricao Nova descrição para a moeda.
   * @see #getDescricao
   */
  public void setDescricao(String novaDescricao)
  {
    // The object must be marked dirty before the write so the store saves the change. These
    // setters skip fetch, unlike setNome and setSimbolo.
    if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
    descricao = novaDescricao;
  }
  
  public void setMascara(String novaMasc) throws ExcecaoMascaraInvalida
  {
    // The fetch comes before validation so that a rejected mask leaves the object neither
    // loaded-stale nor dirty.
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    
    if ( novaMasc == null || novaMasc.equals(""))
      throw new ExcecaoMascaraInvalida();
    
    if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
    mascara = novaMasc;
  }

  /**
   * Atribui novo nome para a moeda.
   * 
   * @param novoNome Novo nome para a moeda.
   * @exception ExcecaoNomeInvalido Nome inválido.
   * @see #getNome
   */
  public void setNome(String novoNome) throws ExcecaoNomeInvalido
  {
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    if ((novoNome==null)||(novoNome.equals("")))
      throw new ExcecaoNomeInvalido(NOME_INVALIDO);
    if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
    nome = novoNome;
  }

  /**
   * Atribui uma nova nome para a fração da moeda.
   * 
   * @param novoNomeFracao Novo nome para a fração da moeda.
   * @see #getNomeFracao
   */
  public void setNomeFracao(String novoNomeFracao)
  {
    if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
    nomeFracao = novoNomeFracao;
  }

  /**
   * Atribui um novo nome plural para a fração da moeda.
   * 
   * @param novoNomeFracaoPlural Novo nome plural para a fração da moeda.
   * @see #getNomeFracaoPlural
   */
  public void setNomeFracaoPlural(String novoNomeFracaoPlural)
  {
    if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
    nomeFracaoPlural = novoNomeFracaoPlural;
  }
  /**
   * Atribui um novo nome plural para a moeda.
   * 
   * @param novoNomePlural Novo nome plural para a moeda.
   * @see #getNomePlural
   */
  public void setNomePlural(String novoNomePlural)
  {
    if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
    nomePlural = novoNomePlural;
  }
  /**
   * Atribui um novo símbolo para a moeda.
   * 
   * @param novoSimbolo Novo símbolo para a moeda.
   * @exception ExcecaoSimboloInvalido Símbolo inválido.
   * @see #getSimbolo
   */
  public void setSimbolo(String novoSimbolo) throws ExcecaoSimboloInvalido
  {
    if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    if ((novoSimbolo==null)||(novoSimbolo.equals("")))
      throw new ExcecaoSimboloInvalido(MENSAGEM2);
    if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
    simbolo = novoSimbolo;
  }
  /**
   * Reads every field so the whole object, including its dates, is loaded while the store is still
   * accessible.
   */
  public void touch()
  {
    super.touch();
    this.getDescricao();
    this.getNome();
    this.getNomePlural();
    this.getSimbolo();
    this.getNomeFracao();
    this.getNomeFracaoPlural();
    if (this.getDataUltimaAlteracao() != null)
      this.getDataUltimaAlteracao().touch();
    if (this.getDataInicioValidade() != null)
      this.getDataInicioValidade().touch();
  }
  static ClassInfo myOdiClassInfoInstance;
  public void initializeContents(GenericObject genericobject)
  {
    ClassInfo myinfo = myOdiClassInfoInstance;
    // Field numbers 1 to 7 must match the order of the fields array in MoedaClassInfo. Changing
    // either without the other maps data into the wrong fields.
    descricao = genericobject.getStringField(1, myinfo);
    nome = genericobject.getStringField(2, myinfo);
    nomePlural = genericobject.getStringField(3, myinfo);
    simbolo = genericobject.getStringField(4, myinfo);
    nomeFracao = genericobject.getStringField(5, myinfo);
    nomeFracaoPlural = genericobject.getStringField(6, myinfo);
    mascara = genericobject.getStringField(7, myinfo);
    // The superclass restores its own fields after this class's fields.
    super.initializeContents(genericobject);
  }

  public void flushContents(GenericObject genericobject)
  {
    ClassInfo myinfo = myOdiClassInfoInstance;
    genericobject.setStringField(1, descricao, myinfo);
    genericobject.setStringField(2, nome, myinfo);
    genericobject.setStringField(3, nomePlural, myinfo);
    genericobject.setStringField(4, simbolo, myinfo);
    genericobject.setStringField(5, nomeFracao, myinfo);
    genericobject.setStringField(6, nomeFracaoPlural, myinfo);
    genericobject.setStringField(7, mascara, myinfo);    
    super.flushContents(genericobject);
  }

  public void clearContents()
  {
    // Only this class's references are cleared here; the superclass clears its own.
    descricao = null;
    nome = null;
    nomePlural = null;
    simbolo = null;
    nomeFracao = null;
    nomeFracaoPlural = null;
    mascara = null;
    super.clearContents();
  }
  public Moeda(ClassInfo info)
  {
    super(info);
  }
  static
  {
    // Looked up once at class load; the persistence hooks above rely on it being non-null.
    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.moeda.Moeda");
  }
}
