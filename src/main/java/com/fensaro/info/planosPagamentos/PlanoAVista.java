/*
 * Models a cash payment plan that holds a set of receipt forms and a set of entries, kept in
 * ObjectStore. Constructors fill the form set through incluiFormaRecebimento, which also registers
 * the plan on each form; deletaFormaRecebimento undoes both sides. processaPlano turns an amount
 * into a RecebimentoAVista with rounded charge and discount, and getDados exports the forms as
 * code and description pairs. Accessors fetch the object first when its persistence state is
 * negative, and the setter marks it dirty. initializeContents, flushContents and clearContents
 * move the three own fields to and from the store by index.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

import java.util.Enumeration;
import java.util.Vector;

/**
 *A classe PlanoAVista, representa o objeto 'plano à vista'.
 */

public class PlanoAVista extends PlanoPagamento
{   

    /**
     * Looked up once by class name and passed to every indexed field read and write in
     * initializeContents and flushContents.
     */
    static
    com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.planosPagamentos.PlanoAVista");

  /**
   * @supplierCardinality 1
   */
  private ConjuntoFormasRecebimento formaRecebimento;

  /**
   * @supplierCardinality 0..*
   */
  private ConjuntoEntrada linkEntrada;

  /**
   This atributo foi criado para ser usado como a constante que indica qdo o plano 
   está processado
   */
  private static final String PROCESSADO = "1";

    /**
     * Stored as field 3, and set to false by every constructor that takes plan data.
     */
    private boolean permiteMultiplasFormas;
    private static final long serialVersionUID = -2640324416899714466L;
  /**
   Construtor
   */
  public PlanoAVista(String nome, int cod, Periodo validade, ConjuntoFormasRecebimento formas)
    throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido,ExcecaoFormasRecebimentoInvalida
  {
    // Delegation runs the empty-set check and form registration first, so validade is applied only
    // after the forms are accepted.
    this(nome,cod,formas);
    setValidade(validade); 
    linkEntrada = new ConjuntoEntrada();
  }

  public PlanoAVista(String nome, int cod, Periodo validade, FormasRecebimento formaRecebimentoPlano)
    throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido,ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, ExcecaoFormasRecebimentoInvalida
  {
    // With a single form there is no set to check; a null form still fails inside
    // incluiFormaRecebimento with ExcecaoFormasRecebimentoInvalida.
    super(nome, cod, validade);
    permiteMultiplasFormas=false;
    this.linkEntrada = new ConjuntoEntrada();
    this.formaRecebimento = new ConjuntoFormasRecebimento();
    // The set was just created empty and receives one form, so a duplicate cannot arise here; the
    // catch only prints a message.
    try {
      incluiFormaRecebimento(formaRecebimentoPlano);
    }  catch (ExcecaoObjetoJaExistente deuErrado) {
      System.out.println("Impossível de ocorrer erro!");
    }
  }

  public PlanoAVista (String nome, int cod,ConjuntoFormasRecebimento formas) 
  throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, ExcecaoFormasRecebimentoInvalida
  {
    super(nome, cod);
    permiteMultiplasFormas= false;
    // A null or empty set is rejected with code RE01 before anything is stored.
    if (formas==null || formas.tamanho()==0) {
      throw new ExcecaoFormasRecebimentoInvalida("RE01");
    }  
    formaRecebimento = new ConjuntoFormasRecebimento();
    FormasRecebimento aux;
    Enumeration e = formas.elementos();
    while (e.hasMoreElements()) {
      aux = (FormasRecebimento)e.nextElement();
      // A form that is already in the set, for example the same form listed twice, turns into code
      // RE13, and the whole construction fails.
      try {
        incluiFormaRecebimento(aux);
      } catch (ExcecaoObjetoJaExistente ex) {
       throw new ExcecaoFormasRecebimentoInvalida ("RE13");
      }
    }
    this.linkEntrada = new ConjuntoEntrada();
  }
    
  public PlanoAVista (String nome, int cod,FormasRecebimento formaRecebimentoPlano) 
  throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, ExcecaoFormasRecebimentoInvalida
  {
    
    super(nome,cod);
    permiteMultiplasFormas = false;
    this.linkEntrada = new ConjuntoEntrada();
    this.formaRecebimento = new ConjuntoFormasRecebimento();
    // Same single-form path as the constructor with validade, but the period is left to the
    // superclass default.
    try {
      incluiFormaRecebimento(formaRecebimentoPlano);
    }  catch (ExcecaoObjetoJaExistente deuErrado) {
      System.out.println("Impossível de ocorrer erro!");
    }
  }

    public PlanoPagamento backup(){
    
        // Builds an independent copy of the plan; any exception is printed and the method returns
        // null, or a partly filled copy if the failure comes after construction.
        PlanoAVista planoRetorno=null;
      try{
        
              
        com.fensaro.info.datas.Periodo  periodo=null;
        com.fensaro.info.datas.Data dataInicio=null;
        com.fensaro.info.datas.Data dataFim=null;
        // Dates are rebuilt from day, month and year so the copy does not share Data objects with
        // this plan.
        if(getValidade().getInicio()!=null){
          dataInicio=new com.fensaro.info.datas.Data(getValidade().getInicio().getDia(), getValidade().getInicio().getMes(), getValidade().getInicio().getAno());
        }
        if(getValidade().getFim()!=null)
          dataFim=new com.fensaro.info.datas.Data(getValidade().getFim().getDia(), getValidade().getFim().getMes(), getValidade().getFim().getAno());
        // A period is built only when both ends exist; otherwise null is passed and the copy gets
        // a null validade.
        if(dataInicio!=null && dataFim!=null){
            periodo = new com.fensaro.info.datas.Periodo(dataInicio,dataFim);
        }
        
          // Each form is copied with its own backup; if this plan has no forms, the constructor
          // throws RE01 and the method returns null.
          ConjuntoFormasRecebimento conjuntoFormas=new ConjuntoFormasRecebimento();
          Enumeration enumFormas=this.getFormaRecebimento().elementos();
          while(enumFormas.hasMoreElements()){
            FormasRecebimento formaReceb=(FormasRecebimento)enumFormas.nextElement();
            FormasRecebimento formaRecebNova = formaReceb.backup();
            conjuntoFormas.inclui(formaRecebNova);
          }
          enumFormas=conjuntoFormas.elementos();
          // The copy registers itself on the copied forms, not on the forms of this plan.
          planoRetorno= new PlanoAVista(getNome(), getCodigo(),periodo,conjuntoFormas);
        
        if(this.getMacros()!=null){
          Enumeration e=getMacros().elementos();
          while(e.hasMoreElements()){
            // Invalid or duplicate macros are skipped silently, so the copy may hold fewer macros
            // than the original.
            try {
                MacroAssociadaAComponente macro=(MacroAssociadaAComponente)e.nextElement();
                planoRetorno.incluiMacroOperacao(macro.getMacroOp(), macro.getIdfComponente());
                } catch (ExcecaoDadoInvalido excecao) {
            } catch (ExcecaoObjetoJaExistente ex) {
            }    
          }
        }
          planoRetorno.setHabilitado(this.getHabilitado());
        planoRetorno.setValorMinimoUtilizacao(this.getValorMinimoUtilizacao());
        planoRetorno.setValorMaximoUtilizacao(this.getValorMaximoUtilizacao());
        planoRetorno.setDesconto(this.getDesconto());
        planoRetorno.setPeso(this.getPeso());
        planoRetorno.setEncargo(this.getEncargo());
        planoRetorno.setTipoDesconto(this.getTipoDesconto());
        planoRetorno.setTipoEncargo(this.getTipoEncargo());
        
        // Accessibility entries are added to the copy as this plan returns them, whereas weekdays
        // are cloned and day intervals rebuilt below.
        Enumeration enumMercadologicos= this.getAcessibilidade().consultaMercadologicos();
        while(enumMercadologicos.hasMoreElements()){
          planoRetorno.getAcessibilidade().incluiMercadologico((com.fensaro.info.mercadologicos.AcessoMercadologico)enumMercadologicos.nextElement());
        }
        Enumeration enumProdutos=this.getAcessibilidade().consultaProdutos();
        while(enumProdutos.hasMoreElements()){
          planoRetorno.getAcessibilidade().incluiProduto((com.fensaro.info.produtos.AcessoProduto)enumProdutos.nextElement());
        }
        Enumeration enumFuncoes=this.getAcessibilidade().consultaFuncoes();
        while(enumFuncoes.hasMoreElements()){
          planoRetorno.getAcessibilidade().incluiFuncao((com.fensaro.info.usuarios.AcessoFuncao)enumFuncoes.nextElement());
        }
        Enumeration enumUsuarios=this.getAcessibilidade().consultaUsuarios();
        while(enumUsuarios.hasMoreElements()){
          planoRetorno.getAcessibilidade().incluiUsuario((com.fensaro.info.usuarios.AcessoUsuario)enumUsuarios.nextElement());
        }
        com.fensaro.info.datas.ConjuntoDiaDaSemana conjuntoDiaSemana = new com.fensaro.info.datas.ConjuntoDiaDaSemana();
        Enumeration enumDiaSemana = this.getDiasValidos().elementos();
        while (enumDiaSemana.hasMoreElements())
        {
          com.fensaro.info.datas.DiaDaSemana d = (com.fensaro.info.datas.DiaDaSemana)enumDiaSemana.nextElement();
          conjuntoDiaSemana.inclui(d.fazClone());
        }
        planoRetorno.setDiasValidos(conjuntoDiaSemana);
        com.fensaro.info.datas.ConjuntoIntervaloDias conjuntoIntervaloDias = new com.fensaro.info.datas.ConjuntoIntervaloDias();
        Enumeration enumIntervaloDias = this.getIntervalosDiasMesValido().elementos();
        while (enumIntervaloDias.hasMoreElements())
        {
          com.fensaro.info.datas.IntervaloDias i = (com.fensaro.info.datas.IntervaloDias)enumIntervaloDias.nextElement();
          conjuntoIntervaloDias.inclui(new com.fensaro.info.datas.IntervaloDias(i.getDiaInicio(), i.getDiaFim()));
        }
        planoRetorno.setIntervalosDiasMesValido(conjuntoIntervaloDias);
      } catch (Exception e1) {
    e1.printStackTrace();
      }

      return planoRetorno;
  }
  /**
   Retorna as Formas de Recebimento desse plano.
   */
  public Enumeration consultaFormaRecebimento() 
  {
    return getFormaRecebimento().elementos();
  }
  
  public void deletaFormaRecebimento(ChaveInteira chave) 
    throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
  {     
    // The form is looked up before deletion because it is needed afterwards to drop its link to
    // this plan; a missing key fails here with ExcecaoObjetoInexistente.
    FormasRecebimento forma = (FormasRecebimento) getFormaRecebimento().busca(chave);
    
    // Deletion happens before the key type check, so with a non-integer plan key the form is
    // already gone when ExcecaoExclusaoInvalida is thrown.
    getFormaRecebimento().deleta(chave);
    
    if (getChave() instanceof ChaveInteira)
    {
      ChaveInteira chaveInt = (ChaveInteira)this.getChave();
      forma.excluiLinkPlanoAVista(chaveInt);
    }
    else
    {
      throw new ExcecaoExclusaoInvalida();
    }
  }

  /**
   Verifica se todos os objetos do plano a vista s ao iguais aos objetos
   passados como parâmetro.
  
   @param o o objeto com os dados a verificar se são iguais ou não
  
   @return true se os objetos são iguais e false senão
  */
  public boolean equals(Object o)
  {
    if (!(o instanceof PlanoAVista)) return false;

    PlanoAVista p = (PlanoAVista)o;

    // Both the superclass data and the form sets must match; macros, accessibility and the other
    // copied settings count only as far as super.equals compares them.
    if (super.equals(o) &&
        Procedimentos.compara(getFormaRecebimento(),p.getFormaRecebimento()))
    {
      return true;
    }
    return false;
  }

  void excluiLinkEntrada(Entrada entrada)
    throws ExcecaoObjetoInexistente
  {
    // Package-level link maintenance called from Entrada; fetch first so linkEntrada is loaded
    // before deletion.
    if (super.ODIObjectState < 0)
    {
      com.odi.ObjectStore.fetch(this);
    }
    this.linkEntrada.deleta(entrada);
  }

  /**
   Verifica se uma Forma de Recebimento existe ou não para esse plano.
   
   @param idForma o idForma da forma de recebimento que é buscada
   */
  public boolean existeFormaRecebimento (int idForma)
  {
    // The form id is wrapped as a ChaveInteira, so this finds only forms stored under an integer
    // key.
    return (getFormaRecebimento().consulta(new ChaveInteira(idForma)));
  }

  public DadosGerais getDados()
  {
    DadosPlanoAVista dados = new DadosPlanoAVista();

    // getDadosComuns fills the shared plan data and returns the same object, hence the cast back.
    dados = (DadosPlanoAVista)this.getDadosComuns(dados);

    // When the form set is null, as after the constructor that takes only a code, only the common
    // data is returned.
    if (this.getFormaRecebimento() != null)
    {
      DadoVetor dv = new DadoVetor();

      Vector v = new Vector();

      // One code and description pair per form; for example two forms give a vector of two
      // DadoOpcaoVetorValorString.
      Enumeration e = getFormaRecebimento().elementos();
      while (e.hasMoreElements())
      {
        DadoOpcaoVetorValorString dov = new DadoOpcaoVetorValorString();
        FormasRecebimento f = (FormasRecebimento) e.nextElement();

        dov.setCodigo(f.getChaveString());
        dov.setDescricao(f.getDescricao());

        v.addElement(dov);
      }
      dv.setValor(v);

      dados.setFormaRecebimento(dv);
      return dados;
    }

    return dados;
  }

  public ConjuntoFormasRecebimento getFormaRecebimento()
  {
    // A negative state means the fields are not loaded yet, so the form set is fetched before it
    // is returned.
    if (super.ODIObjectState < 0)
    {
      com.odi.ObjectStore.fetch(this);
    }
    return this.formaRecebimento;
  }
  public Chave getMacroOperacao(com.fensaro.info.tiposGerais.ChaveString chave)
    throws  ExcecaoObjetoInexistente
  {
      return buscaMacroOperacao(chave);
  }
  public Chave getMacroOperacao(String tipoComponente)
    throws ExcecaoObjetoInexistente
{
    return buscaMacroOperacao(tipoComponente);
}
  public boolean getPermiteMultiplasFormas() {
      // Same fetch rule as getFormaRecebimento, applied before the flag is read.
      if (super.ODIObjectState < 0)
      {
        com.odi.ObjectStore.fetch(this);
      }
    return permiteMultiplasFormas;
  }

  public int getTipo()
  {
    return 1;
  }

  /**
   Adiciona uma Forma de Recebimento para esse plano.
   
   @param forma o objeto forma de pagamento que está sendo incluido
   */
  public void incluiFormaRecebimento(FormasRecebimento forma)
    throws ExcecaoObjetoJaExistente, ExcecaoFormasRecebimentoInvalida
  {
    // Null is rejected before the set is touched, so nothing is half-registered.
    if (forma == null)
    {
      throw new ExcecaoFormasRecebimentoInvalida();
    }
    getFormaRecebimento().inclui(forma);
    
    // Registration is two-sided: the form is added to this plan first, and only then is this plan
    // added to the form; a duplicate stops before the second step.
    forma.incluiLinkPlanoAVista(this);
    
  }

   void incluiLinkEntrada(Entrada entrada)
    throws ExcecaoObjetoJaExistente
  {
    // Called from Entrada to keep the back-reference set; fetch first so linkEntrada is loaded.
    if (super.ODIObjectState < 0)
    {
      com.odi.ObjectStore.fetch(this);
    }
    this.linkEntrada.inclui(entrada);
  }
  
  public static void main(String[] args)
  {
  }
  
  public com.fensaro.info.recebimentos.Recebimento processaPlano(
    CSIBigDecimal compreendidoMoedaPadrao, 
    CSIBigDecimal recebidoMoedaUtilizada, 
    Moeda moedaUtilizada,
    FormasRecebimento formaRecebimento, 
    Data dataMovimento, 
    Funcao funcao,
    ParametrosInternacionalizacao inter)
    throws ExcecaoDadosRecebimentoInvalido,
    ExcecaoObjetoInexistente
  {
    // Looks up the status constant under the PROCESSADO code.
    Constante constante = TiposStatusRecebimento.getConstante(PlanoAVista.PROCESSADO);
    RecebimentoAVista recebimento = null;
    try {
      // Charge and discount are both computed on the amount in the default currency and rounded by
      // the internationalization settings, while the amount received stays in the currency used.
      recebimento = 
        new RecebimentoAVista(
            this.getChaveString(),
            moedaUtilizada.getMoedaTransacao(),
            constante,
            compreendidoMoedaPadrao, 
            inter.arredonda(encargoCalculado(compreendidoMoedaPadrao)), 
            inter.arredonda(descontoCalculado(compreendidoMoedaPadrao)), 
            recebidoMoedaUtilizada, 
            formaRecebimento.getChave(), 
            formaRecebimento.getIdForma(),
            formaRecebimento.getTipo()); 
    } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
      // Local failures from building the receipt are rethrown as ExcecaoDadosRecebimentoInvalido
      // with the same message code.
      throw new ExcecaoDadosRecebimentoInvalido(e.getCodigoMensagem());
    }
    
    return recebimento;
  }
  public void setPermiteMultiplasFormas(boolean permiteMultiplasFormas) {
       // Bit 2 of the state is checked, and the object is marked dirty before the change so that
       // ObjectStore saves the new value.
       if ((super.ODIObjectState & 2) != 0)
      {
        com.odi.ObjectStore.dirty(this);
      }
    this.permiteMultiplasFormas = permiteMultiplasFormas;
  }

  private void shallowTouch()
  {
    // Visits every form, touching it and looking it up by key, then walks every key; any exception
    // ends the walk silently.
    try
    {
      Enumeration e = getFormaRecebimento().elementos();
      while (e.hasMoreElements()) 
      {
        FormasRecebimento forma = 
          (FormasRecebimento) e.nextElement();
        forma.touch();
        
        this.getFormaRecebimento().consulta(forma.getChave());
      }
  
      e = getFormaRecebimento().chaves();
      
      while (e.hasMoreElements()) 
      {    
        e.nextElement().toString();
      }
    }
    catch (Exception ex)
    {
    }
  }
  
  public void touch()
  {
  	// Fetches before super.touch and before reading linkEntrada directly, since this field is not
  	// read through an accessor.
  	if (super.ODIObjectState < 0)
	{
		com.odi.ObjectStore.fetch(this);
	}
    
    super.touch();
    
    try
    {
      // For each entry, its plans are read and its minimum percentage is touched when present;
      // exceptions are swallowed, so a failing entry stops the rest of the walk.
      ConjuntoEntrada conj = this.linkEntrada;
      Enumeration e = conj.elementos();
      while (e.hasMoreElements())
      {
        Entrada entrada = (Entrada)e.nextElement();  
        entrada.consultaPlanos();
        
        if (entrada.getPercentualMinimo() != null)
        {
          entrada.getPercentualMinimo().touch();
        }
      }
    }
    catch (Exception ex)
    {
    }
  }
  
  public void touchPDV()
  {
    super.touchPDV();
    
    // Runs after the superclass walk and covers only the forms and their keys, not the entries.
    this.shallowTouch();
  }

  public void touchAV()
  {
    this.touchBrowsers();
    
    try
    {
      // Reads each form's key after the browser data; errors are swallowed.
      Enumeration e = this.getFormaRecebimento().elementos();
      while (e.hasMoreElements())
      {
        FormasRecebimento forma = (FormasRecebimento) e.nextElement();    
        forma.getChave();
      }
    }
    catch (Exception ex) 
    {
    }
  }
  
  public void touchBrowsersAV()
  {
    super.touchBrowsersAV();
  }

  /**
   * formaRecebimento is not created here and stays null until assigned, so form methods that call
   * into the set cannot be used on such a plan.
   */
  public PlanoAVista(int cod)throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido,ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido, ExcecaoFormasRecebimentoInvalida
  {
    super(cod);
    permiteMultiplasFormas=false;
    linkEntrada = new ConjuntoEntrada();

  }

    /**
     * Indexes 1 to 3 follow the order of the fields array in PlanoAVistaClassInfo, so a reorder
     * there must be mirrored here and in flushContents.
     */
    public void initializeContents(com.odi.GenericObject _odi_genobj) {
        com.odi.ClassInfo myOdiClassInfoInstance = PlanoAVista.myOdiClassInfoInstance;

        this.formaRecebimento = (ConjuntoFormasRecebimento) _odi_genobj.getClassField(1, myOdiClassInfoInstance);

        this.linkEntrada = (ConjuntoEntrada) _odi_genobj.getClassField(2, myOdiClassInfoInstance);

        this.permiteMultiplasFormas = _odi_genobj.getBooleanField(3, myOdiClassInfoInstance);

        // Superclass fields are loaded after this class's own fields.
        super.initializeContents(_odi_genobj);
    }

    public void flushContents(com.odi.GenericObject _odi_genobj) {
        com.odi.ClassInfo myOdiClassInfoInstance = PlanoAVista.myOdiClassInfoInstance;

        // Written with the same indexes as initializeContents, so a stored value reads back into
        // the same field.
        _odi_genobj.setClassField(1, this.formaRecebimento, myOdiClassInfoInstance);

        _odi_genobj.setClassField(2, this.linkEntrada, myOdiClassInfoInstance);

        _odi_genobj.setBooleanField(3, this.permiteMultiplasFormas, myOdiClassInfoInstance);

        super.flushContents(_odi_genobj);
    }

    public void clearContents() {
        // Resets fields to their defaults before the superclass clears its own.
        this.formaRecebimento = null;

        this.linkEntrada = null;

        this.permiteMultiplasFormas = false;


        super.clearContents();
    }
    
    /**
     * Used by PlanoAVistaClassInfo.create; fields stay empty until initializeContents fills them.
     */
    public PlanoAVista(com.odi.ClassInfo _odi_classinfo) {
        super(_odi_classinfo);
    }
}
