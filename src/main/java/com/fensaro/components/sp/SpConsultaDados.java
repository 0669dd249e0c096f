/*
 * Answers yes/no lookups against many registers, such as products, fiscal data, currencies, users,
 * menus, PDV screens, transactions and closings, through one shared instance. The constructor
 * chooses a relational or object-store delegate for `spCons` from `getIndUsoRelacional()`, and a
 * second delegate for product, fiscal and receiving registers that is always a
 * `SpConsultaDados_Rel`. Each public lookup forwards to exactly one of the two delegates. The
 * exception is `consultaAcessibilidadeEvento`, which goes straight to `FabricaDALEP`. Callers
 * reach the instance through `getMyInstance`, which reads the server configuration once and builds
 * it on the first call.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

public class SpConsultaDados extends SP {

  /**
   * Starts false and changes only through `setRealizaControleAcesso`, which also forwards the
   * value to `spCons`.
   */
  private boolean realizaControleAcesso = false;
  public SP parametros;

  /**
   * Delegate for every lookup not routed to `spConsCadastrosProduto`. It is a
   * `SpConsultaDados_Rel` in relational mode and a `SpConsultaDados_OO` otherwise.
   */
  private IntSpConsultaDados spCons;

  /**
   * The product registers (types, quantity and packaging units, merchandise levels and structure,
   * products) are written to the relational register in both modes (the entries go through
   * InstanciadorBancosRelacionalGeral), so their consultations read it in both modes. So are the
   * receiving forms, currencies, payment plans, receiving events and the fiscal registers
   * (categories, figures, places, natures of operation, tax percentages).
   */
  private IntSpConsultaDados spConsCadastrosProduto;

  /**
   * Null until the first successful `getMyInstance` call, then returned unchanged by every later
   * call.
   */
  private static SpConsultaDados myInstance;

  /**
   * Private so that construction goes only through `getMyInstance`. It throws if the superclass
   * rejects the configuration or state.
   */
  private SpConsultaDados(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
    super(conf);

    if (getIndUsoRelacional())
      spCons = new SpConsultaDados_Rel(conf);
    else {
      spCons = new SpConsultaDados_OO(conf);
      // Only the non-relational branch points the register concentrator at the configured root
      // directory. The relational branch leaves it untouched.
      getConcentradorCadastros().setDirRaiz(conf.getDiretorioRaiz());
    }
    // With relational use on, both fields refer to the same `SpConsultaDados_Rel`. With it off,
    // `spCons` is a `SpConsultaDados_OO` and a separate `SpConsultaDados_Rel` is built from the
    // same `conf`. That makes two delegates with independent state.
    spConsCadastrosProduto = getIndUsoRelacional() ? spCons : new SpConsultaDados_Rel(conf);

    try {
      // If the superclass rejects "00", the exception is discarded and construction still
      // completes. The component type then keeps whatever value `SP` gave it.
      setTipoComponente("00");
    } catch (ExcecaoTipoComponenteInvalido e) {}

  }

  /**
   * From here on, each method's target field decides which store is read in non-relational mode.
   * Every method sending its call to `spConsCadastrosProduto` reads the relational register in
   * both modes.
   */
  public boolean consultaCadastroConstanteBDUnidadeEmbalagem(ChaveString chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaCadastroConstanteBDUnidadeEmbalagem(chave);
  }

  public boolean consultaCadastroConstanteBDUnidadeQuantidadeProduto(ChaveString chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaCadastroConstanteBDUnidadeQuantidadeProduto(chave);
  }

  public boolean consultaCampoDicionario(ChaveString chave) throws ExcecaoErroCAD {
    return spCons.consultaCampoDicionario(chave);
  }

  public boolean consultaCategoriaFiscal(ChaveString chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaCategoriaFiscal(chave);
  }

  public boolean consultaCategoriaFiscal(String chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaCategoriaFiscal(chave);
  }

  public boolean consultaConfComponente(String chave) throws ExcecaoErroCAD {
    return spCons.consultaConfComponente(chave);
  }

  /**
   * Goes through `spCons`, while `consultaProduto` goes through `spConsCadastrosProduto`. In
   * non-relational mode the two can therefore consult different stores for the same code.
   */
  public boolean consultaDadosProduto(CodGeral chave) throws ExcecaoErroCAD {
    return spCons.consultaDadosProduto(chave);
  }

  /**
   * The string form declares the code and check-digit exceptions as well, and passes them up
   * unchanged from the delegate.
   */
  public boolean consultaDadosProduto(String chave) throws ExcecaoErroCAD, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
    return spCons.consultaDadosProduto(chave);
  }

  public boolean consultaEvento(ChaveString chave) throws ExcecaoErroCAD {
    return spCons.consultaEvento(chave);
  }

  public boolean consultaEvento(String chave) throws ExcecaoErroCAD {
    return spCons.consultaEvento(chave);
  }

  public boolean consultaFiguraFiscal(ChaveString chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaFiguraFiscal(chave);
  }

  public boolean consultaFiguraFiscal(String chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaFiguraFiscal(chave);
  }

  /**
   * The plain `int` and `ChaveInteira` overloads reach the same delegate method name, so either
   * key form reads the same register.
   */
  public boolean consultaFormasRecebimento(int chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaFormasRecebimento(chave);
  }

  public boolean consultaFormasRecebimento(ChaveInteira chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaFormasRecebimento(chave);
  }

  public boolean consultaFuncaoUsuario(String chave) throws ExcecaoErroCAD {
    return spCons.consultaFuncaoUsuario(chave);
  }

  public boolean consultaHistoricoCheque(CodigoPessoa chave) throws ExcecaoErroCAD {
    return spCons.consultaHistoricoCheque(chave);
  }

  public boolean consultaItemGrupo(ChaveString chave) throws ExcecaoErroCAD {
    return spCons.consultaItemGrupo(chave);
  }

  public boolean consultaLayout(ChaveString chave) throws ExcecaoErroCAD {
    return spCons.consultaLayout(chave);
  }

  public boolean consultaLayout(String chave) throws ExcecaoErroCAD {
    return spCons.consultaLayout(chave);
  }

  public boolean consultaLocalFiscal(ChaveString chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaLocalFiscal(chave);
  }

  public boolean consultaLocalFiscal(String chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaLocalFiscal(chave);
  }

  public boolean consultaLoja(ChaveString chave) throws ExcecaoErroCAD {
    return spCons.consultaLoja(chave);
  }

  /**
   * Only a string key is offered here, unlike the integer-keyed `consultaNivelMercadologico`.
   */
  public boolean consultaMercadologico(String chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaMercadologico(chave);
  }

  public boolean consultaMoeda(ChaveString chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaMoeda(chave);
  }

  public boolean consultaMoeda(String chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaMoeda(chave);
  }

  public boolean consultaMontadora(int chave) throws ExcecaoErroCAD {
    return spCons.consultaMontadora(chave);
  }

  public boolean consultaMontadora(ChaveInteira chave) throws ExcecaoErroCAD {
    return spCons.consultaMontadora(chave);
  }

  public boolean consultaNaturezaOperacao(ChaveString chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaNaturezaOperacao(chave);
  }

  public boolean consultaNaturezaOperacao(String chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaNaturezaOperacao(chave);
  }

  public boolean consultaNivelMercadologico(int chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaNivelMercadologico(chave);
  }

  public boolean consultaNivelMercadologico(ChaveInteira chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaNivelMercadologico(chave);
  }

  public boolean consultaOpcaoMenu(ChaveString chave) throws ExcecaoErroCAD {
    return spCons.consultaOpcaoMenu(chave);
  }

  public boolean consultaOpcaoMenu(String chave) throws ExcecaoErroCAD {
    return spCons.consultaOpcaoMenu(chave);
  }

  public boolean consultaPercentualImposto(ChaveString chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaPercentualImposto(chave);
  }

  public boolean consultaPercentualImposto(String chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaPercentualImposto(chave);
  }

  public boolean consultaPlanoPagamento(ChaveInteira chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaPlanoPagamento(chave);
  }

  public boolean consultaProduto(CodGeral chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaProduto(chave);
  }

  public boolean consultaProduto(String chave) throws ExcecaoErroCAD, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
    return spConsCadastrosProduto.consultaProduto(chave);
  }

  public boolean consultaRestricoesCheque(CodigoPessoa chave) throws ExcecaoErroCAD {
    return spCons.consultaRestricoesCheque(chave);
  }

  public boolean consultaTelaPDV(ChaveTela chave) throws ExcecaoErroCAD {
    return spCons.consultaTelaPDV(chave);
  }

  /**
   * The three values are passed to the delegate unchanged and in the same order, with no
   * `ChaveTela` built here.
   */
  public boolean consultaTelaPDV(String tipo, int tipoChave, String chave) throws ExcecaoErroCAD {
    return spCons.consultaTelaPDV(tipo, tipoChave, chave);
  }

  public boolean consultaTipoProduto(String chave) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaTipoProduto(chave);
  }

  public boolean consultaTransacao(ChaveTransacao chave) throws ExcecaoErroCAD {
    return spCons.consultaTransacao(chave);
  }

  public boolean consultaUsuario(ChaveString chave) throws ExcecaoErroCAD {
    return spCons.consultaUsuario(chave);
  }

  public boolean consultaUsuario(String chave) throws ExcecaoErroCAD {
    return spCons.consultaUsuario(chave);
  }

  /**
   * Returns the last value given to `setRealizaControleAcesso`, or false if it was never called.
   */
  public boolean getRealizaControleAcesso() {
    return realizaControleAcesso;
  }

  /**
   * Adds no behaviour over the inherited getter and returns the superclass value.
   */
  public String getTipoComponente() {
    return super.getTipoComponente();
  }

  /**
   * Delegated only to `spCons`; `spConsCadastrosProduto` is not told.
   */
  public void preparaTelaPowerOn() {
    spCons.preparaTelaPowerOn();
  }

  public void setRealizaControleAcesso(boolean newValue) {
    // The delegate is updated before the local field. If the delegate call throws, the local value
    // stays as it was. In non-relational mode only the `SpConsultaDados_OO` delegate receives the
    // flag; the separate relational delegate does not.
    spCons.setRealizaControleAcesso(newValue);
    realizaControleAcesso = newValue;
  }

  /**
   * Validation of the type code is left to `SP`, which may throw `ExcecaoTipoComponenteInvalido`.
   */
  public void setTipoComponente(String newTipoComponente) throws ExcecaoTipoComponenteInvalido {
    super.setTipoComponente(newTipoComponente);
  }

  public boolean consultaGrupoComponente(String chave) throws ExcecaoErroCAD {
    return spCons.consultaGrupoComponente(chave);
  }

  public boolean consultaTransacaoVendaComPedido(ChaveTransacao chave) throws ExcecaoErroCAD {
    return spCons.consultaTransacaoVendaComPedido(chave);
  }

  public boolean consultaFechamentoX(ChaveTransacao chave) throws ExcecaoErroCAD {
    return spCons.consultaFechamentoX(chave);
  }

  public boolean consultaFechamentoZ(ChaveTransacao chave) throws ExcecaoErroCAD {
    return spCons.consultaFechamentoZ(chave);
  }

  public boolean consultaTransacaoCancelamentoVenda(ChaveTransacao chave) throws ExcecaoErroCAD {
    return spCons.consultaTransacaoCancelamentoVenda(chave);
  }

  public boolean existeCancelamento(ChaveTransacao chave) throws ExcecaoErroCAD {
    return spCons.existeCancelamento(chave);
  }

  public boolean consultaFechamentoLojaDia(Data data, String loja) throws ExcecaoErroCAD {
    return spCons.consultaFechamentoLojaDia(data, loja);
  }

  public boolean consultaFechamentoZPDV(Data data, String loja, String numPDV) throws ExcecaoErroCAD {
    return spCons.consultaFechamentoZPDV(data, loja, numPDV);
  }

  /**
   * The product, store and serial strings are checked on the product-register delegate, so the
   * relational register is read in both modes.
   */
  public boolean consultaProdutoSerialNumber(String produto, String loja, String serial) throws ExcecaoErroCAD {
    return spConsCadastrosProduto.consultaProdutoSerialNumber(produto, loja, serial);
  }

  public boolean consultaTransacaoPagamento(ChaveTransacao chave) throws ExcecaoErroCAD {
    return spCons.consultaTransacaoPagamento(chave);
  }

  public boolean consultaAcessibilidadeEvento(ChaveString chPerfil, ChaveString chEvento) throws ExcecaoErroCAD {
    // Skips both delegates and asks the menu-option register from `FabricaDALEP` whether the
    // profile may use the event, whatever the relational setting.
    return FabricaDALEP.getCadastroOpcaoMenu().consultaAcessibilidadeEvento(chPerfil, chEvento);
  }

  public boolean consultaEventoRecebimento(ChaveInteira chave, Periodo validade) throws ExcecaoErroCAD {
    // The `Periodo` is passed along with the key, so whether the event matches depends on the
    // delegate's handling of that validity period.
    return spConsCadastrosProduto.consultaEventoRecebimento(chave, validade);
  }

  public boolean consultaFormaTipoTef(ChaveInteira chave) throws ExcecaoErroCAD {
    return spCons.consultaFormaTipoTef(chave);
  }

  /**
   * Lazy singleton. The configuration is read from `TemplateConfSpServers` only while no instance
   * exists.
   */
  public static SpConsultaDados getMyInstance() throws ExcecaoLocal {

    if (myInstance == null) {
      TemplateConfSpServers template = new TemplateConfSpServers();
      ConfSpServers confSpServers = template.readConfSpServers();
      // The field is assigned only after the constructor returns. If reading or construction
      // throws, `myInstance` stays null and the next call tries again.
      myInstance = new SpConsultaDados(confSpServers);
    }

    return myInstance;
  }

}
