/*
 * Builds and maintains payment-method objects (FormasRecebimento and its subtypes) from incoming
 * DadosFormasRecebimento data, and stores them through a CadastroFormasRecebimento. inclui calls
 * monta, which checks the required fields, picks a concrete form class by the runtime type of the
 * data, and then fills the shared attributes through montaFormasRecebimento. atualiza calls
 * altera, which loads the stored form, checks its version, applies the shared changes through
 * atualizaFormasRecebimento and then the subtype-specific ones, and only then writes the result
 * back. exclui first scans every stored form for references to the one being removed. The three
 * registries given to the constructor are shared by all operations, and every failure reaches the
 * caller as an exception carrying one of the message codes declared here.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implements the IntManutencaoDados maintenance contract for payment methods. Its only state is
 * the three registries, which are set once in the constructor and then used for lookups and
 * persistence.
 */
public class MontaFormasRecebimento implements IntManutencaoDados
{

  /**
   * Registry of payment methods. It finds the form being altered or deleted, finds forms
   * referenced as change (troco) forms, lists every form during the reference scan in exclui, and
   * receives the final inclui, atualiza and exclui calls.
   */
  private CadastroFormasRecebimento cadastro;
  /**
   * Looked up by integer plan code whenever a DadoOpcaoVetor in the plan vector carries a code.
   */
  private CadastroPlanoPagamento cadastroPlanos;
  /**
   * Looked up by string currency code, including Moeda.COD_MOEDA_PADRAO when a form would
   * otherwise have no currency.
   */
  private CadastroMoedas cadastroMoeda;

  /**
   * Message codes placed in the thrown exceptions. Each one is tied to one lookup or validation
   * failure below, so changing a value changes what callers receive.
   */
  private static final String MOEDA_INEXISTENTE = "RE21";
  private static final String MSG_INCLUSAO_NAO_REALIZADA = "FR011";
  private static final String MSG_ALTERACAO_NAO_REALIZADA = "FR012";
  private static final String MOEDA_NAO_ASSOC = "FR002";
  private static final String EXCLUSAO_INVALIDA = "FR004";

  private static final String FORMA_JA_EXISTENTE = "FR007";
  private static final String FORMA_INEXISTENTE = "FR008";
  private static final String MOEDA_JA_EXISTENTE = "FR009";
  private static final String MOEDA_INVALIDA = "FR010";

  /**
   * Codes used only by the cheque and generic-form branches: unregistered event, the two
   * event-setter rejections, and the registered-versus-emitted cheque limit rule.
   */
  private static final String EVENTO_NAO_CAD = "FC001";
  private static final String NUM_PASS_EXCEDIDO = "FC002";
  private static final String LIM_ACUM_INVALIDO = "FC003";
  private static final String ERRO_CHEQUE_REG = "FC004";
  
  //Variavel utilizada para erro nos dados gerais de dados de forma de recebimento  
  private static final String DADO_NAO_ASSOCIADO = "FGEN001";

  /**
   * The description, code and identifier codes below are raised by the required-field checks in
   * monta and by the outer exception mappings of monta and atualizaFormasRecebimento.
   */
  private static final String DESC_INVALIDA = "PAPO03";
  private static final String COD_INVALIDO = "PL11";
  private static final String COD_FORMA_NAO_INFORMADO = "RE03";
  private static final String DESCRICAO_FORMA_NAO_INFORMADA = "RE04";
  private static final String ID_FORMA_NAO_INFORMADA = "RE18";
  private static final String DADOSGERAIS_NAO_INFORMADOS = "RE17";
  private static final String EVENTO_NAO_INFORMADO = "RE20";
  
  /**
   * Raised by exclui when another stored form still lists the target as one of its change forms.
   */
  private static final String FORMA_JA_ASSOC = "INTREF010";
  
  
  
  /**
   * Only stores the three registries and checks none of them; every later operation dereferences
   * them.
   */
  public MontaFormasRecebimento(	CadastroFormasRecebimento cadForma, 
  								CadastroPlanoPagamento cadPlano,
  								CadastroMoedas cadMoedas )
  {
    cadastro = cadForma;
    cadastroPlanos = cadPlano;
    cadastroMoeda = cadMoedas;
  }

  
  /**
   * Applies a change request to the stored form in memory and returns that same mutated object;
   * persisting it is left to atualiza. Required: a code (RE03), a start-of-validity date (FR012),
   * and a matching version when checaVersao is true. A code that is not stored raises
   * ExcecaoObjetoInexistente from the lookup.
   */
  public ObjetoCadastro altera( com.fensaro.info.tiposGerais.DadosGerais dadosGerais,
                                boolean checaVersao ) throws ExcecaoObjetoInexistente,
                                                      ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    // The cast is not guarded here. atualiza checks instanceof first, but a direct caller must
    // pass a DadosFormasRecebimento or get a ClassCastException.
    DadosFormasRecebimento dados = ( DadosFormasRecebimento )dadosGerais;
    if( dados.getCodigo() == null )
    {
      CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza() - codigo = null" );
      throw new ExcecaoDadoInvalido( COD_FORMA_NAO_INFORMADO );
    }
    CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza() - codigo = "
                      + dados.getCodigo().getValor() );
    // The lookup happens before the date and version checks, so an unknown code is reported as
    // ExcecaoObjetoInexistente even when the date is also missing.
    FormasRecebimento forma = cadastro.busca( new ChaveInteira( dados.getCodigo()
        .getValor() ) );
    CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza() - passei da busca" );

    // The start-of-validity date is only tested for presence on this path; its value is never
    // copied onto the stored form.
    if( ( dados.getDataInicioValidade() != null )
        && ( dados.getDataInicioValidade().getValor() != null ) )
    {
      // The condition reduces to "not checking, or versions equal". Example: stored version 3 and
      // data version 2 with checaVersao true raises ExcecaoVersaoIncorreta; the same data with
      // checaVersao false is applied.
      if( ( checaVersao && ( forma.getNumeroVersao() == dados.getNumeroVersao() ) )
          || ( !checaVersao ) )
      {
        // Shared fields are applied before any subtype branch, so every subtype, including cash,
        // receives the description, identifier, flags, change forms, currencies and plans.
        atualizaFormasRecebimento( dados, forma ); // atualiza os dados gerais entre
                                                  // diferentes formas de recebimento.

        // atualiza dados especificos
        if( dados instanceof DadosFormaDinheiro )
        {
          // Cash forms return right after the shared fields, so their macros and last-alteration
          // date are not applied on this path.
          FormaDinheiro nForma = ( FormaDinheiro )forma;
          return nForma;
        }
        else
        // atualiza restante
        {
          // atualiza as macros somente se o vetor foi informado e marcado para alteracao
          if( ( dados.getMacros() != null ) && ( dados.getMacros().getValor() != null )
              && dados.getMacros().getAltera() )
          {
            Vector vetorMacros = dados.getMacros().getValor();

            int tamVetor = vetorMacros.size();
            DadoOpcaoVetorStringDuplo dadoMac;

            for( int i = 0; i < tamVetor; i++ )
            {
              dadoMac = ( DadoOpcaoVetorStringDuplo )vetorMacros.elementAt( i );
              String operacao = dadoMac.getTipoOperacao();

              if( operacao.equals( "inclusao" ) )
              {
                CSIDebug
                .println( "=====> montaFormasRecebimento() - dadoMac->valor2(COD_MAC)="
                          + dadoMac.getValor2() );
                CSIDebug
                .println( "=====> montaFormasRecebimento() - dadoMac->valor(COMP)="
                          + dadoMac.getValor() );
                try
                {
                  // Example: an entry with valor "X" and valor2 "M1" adds macro key "M1" with
                  // content "X". A key that is already present is reported with the exception's
                  // own code.
                  forma.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ),
                                             dadoMac.getValor() );
                }
                catch( ExcecaoObjetoJaExistente e )
                {
                  throw new ExcecaoDadoInvalido( e.getCodigo() );
                }
              }
              else if( operacao.equals( "exclusao" ) )
              {
                try
                {
                  // Removal is keyed by valor, not valor2, so the same entry layout serves removal
                  // and the first half of an alteration.
                  forma.excluiMacroOperacao( new ChaveString( dadoMac.getValor() ) );
                }
                catch( ExcecaoObjetoInexistente e )
                {
                  throw new ExcecaoDadoInvalido();
                }
              }
              else if( operacao.equals( "alteracao" ) )
              {
                try
                {
                  // retira o anterior e para depois apenas inclui
                  forma.excluiMacroOperacao( new ChaveString( dadoMac.getValor() ) );
                }
                catch( ExcecaoObjetoInexistente e )
                {
                  throw new ExcecaoDadoInvalido();
                }

                CSIDebug
                .println( "=====> montaFormasRecebimento() - dadoMac->valor2(COD_MAC)="
                          + dadoMac.getValor2() );
                CSIDebug
                .println( "=====> montaFormasRecebimento() - dadoMac->valor(COMP)="
                          + dadoMac.getValor() );
                try
                {
                  // Re-adding under valor2 ignores a key that already exists, so an alteration
                  // whose new key is already present completes without error.
                  forma.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ),
                                             dadoMac.getValor() );
                }
                catch( ExcecaoObjetoJaExistente e )
                {
                  // muito provavelmente isto deve acontecer
                }
              }
            }
          }
          CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza() - passei das macro" );

          // The last-alteration date is copied when its wrapper is present; a date the form
          // rejects becomes a code-less ExcecaoDadoInvalido.
          try
          {
            if( dados.getDataUltimaAlteracao() != null )
              forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
          }
          catch( ExcecaoDataInvalida e )
          {
            throw new ExcecaoDadoInvalido( );
          }

          // dados especificos de cada tipo de forma
          if( dados instanceof DadosFormaCheque )
          {
            CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza() - eh uma forma cheque" );
            FormaCheque fCheque = ( FormaCheque )forma;
            DadosFormaCheque dadosCheque = ( DadosFormaCheque )dados;

            // atualiza dados do ParametrosChequePreDatado
            if( ( dadosCheque.getParametrosChequePreDatado() != null )
                && dadosCheque.getParametrosChequePreDatado().getAltera()
                && dadosCheque.getParametrosChequePreDatado().getValor() != null )
            {
              try
              {
                ParametrosAcatamentoCheques pAcat = dadosCheque.getParametrosChequePreDatado()
                    .getValor();

                // Rule kept on both include and update: the registered-cheque limit must be at
                // least the emitted-cheque limit. Example: registered 5 and emitted 10 raises
                // FC004; 10 and 10 is accepted.
                if( pAcat.getLimiteChequesRegistrados() < pAcat
                    .getLimiteNumeroChequesEmitidos() )
                {
                  throw new ExcecaoDadoInvalido( ERRO_CHEQUE_REG );
                }
                else
                {
                  fCheque.setParametrosChequePreDatado( pAcat );
                }
              }
              catch( ExcecaoParametrosAcatamentoChequesInvalido e )
              {
                // Rejections from the setter keep their own code.
                throw new ExcecaoDadoInvalido( e.getCodigo() );
              }
            }
            CSIDebug
            .println( "Cheguei no MontaFormasRecebimento -> atualiza() - passei de ParametrosChequePreDatado" );

            // atualiza dados do ParametrosDadosCheque
            if( ( dadosCheque.getParametrosDadosCheque() != null )
                && dadosCheque.getParametrosDadosCheque().getAltera()
                && dadosCheque.getParametrosDadosCheque().getValor() != null )
            {
              try
              {
                fCheque.setParametrosDadosCheque( dadosCheque.getParametrosDadosCheque()
                    .getValor() );
              }
              catch( ExcecaoParametrosDadosChequeInvalido e )
              {
                throw new ExcecaoDadoInvalido( e.getCodigo() );
              }
            }
            CSIDebug
            .println( "Cheguei no MontaFormasRecebimento -> atualiza() - passei de ParametrosDadosCheque" );

            // atualiza codigo do evento que ocorre quando o limite acumulado eh
            // excedido
            if( ( dadosCheque.getLimiteAcumuladoExcedido() != null )
                && dadosCheque.getLimiteAcumuladoExcedido().getAltera()
                && dadosCheque.getLimiteAcumuladoExcedido().getValor() != null )
            {
              try
              {
                // The event code is wrapped in a ChaveString key; a rejection by the setter is
                // reported as FC003, whatever code the original exception carried.
                ChaveString codEventoLimite = new ChaveString( dadosCheque
                    .getLimiteAcumuladoExcedido().getValor() );
                fCheque.setLimiteAcumuladoExcedido( codEventoLimite );
              }
              catch( ExcecaoLimiteAcumuladoInvalido e )
              {
                throw new ExcecaoDadoInvalido( LIM_ACUM_INVALIDO );
              }
            }
            CSIDebug
            .println( "Cheguei no MontaFormasRecebimento -> atualiza() - passei de LimiteAcumuladoExcedido" );
            // atualiza codigo do evento que ocorre quando o numero de passagens eh
            // excedido
            if( ( dadosCheque.getNumeroPassagensExcedidas() != null )
                && dadosCheque.getNumeroPassagensExcedidas().getAltera()
                && dadosCheque.getNumeroPassagensExcedidas().getValor() != null )
            {
              try
              {
                // Same pattern for the passages event, reported as FC002.
                ChaveString codEventoPassagens = new ChaveString( dadosCheque
                    .getNumeroPassagensExcedidas().getValor() );
                fCheque.setNumeroPassagensExcedidas( codEventoPassagens );
              }
              catch( ExcecaoNumeroPassagensExcedidasInvalidas e )
              {
                throw new ExcecaoDadoInvalido( NUM_PASS_EXCEDIDO );
              }
            }
            CSIDebug
            .println( "Cheguei no MontaFormasRecebimento -> atualiza() - passei de NumeroPassagensExcedidas" );
            return fCheque;// objeto buscado....
          }
          else if( dados instanceof DadosFormaGenerica )
          {
            DadosFormaGenerica dadosGen = ( DadosFormaGenerica )dados;
            FormaGenerica fGen = ( FormaGenerica )forma;

            // The approval values and the client identification below check only the wrapper and
            // its altera flag, so a null value is passed on to the setter. The string settings
            // also require a non-null value.
            if( ( dadosGen.getValorAprovacaoNumPassagens() != null )
                && dadosGen.getValorAprovacaoNumPassagens().getAltera() )
            {
              fGen.setValorAprovacaoNumPassagens( dadosGen
                  .getValorAprovacaoNumPassagens().getValor() );
            }
            if( ( dadosGen.getValorAprovacaoTotalAcumulado() != null )
                && dadosGen.getValorAprovacaoTotalAcumulado().getAltera() )
            {
              fGen.setValorAprovacaoTotalAculado( dadosGen
                  .getValorAprovacaoTotalAcumulado().getValor() );
            }
            if( ( dadosGen.getDescricaoIdentificacaoCliente() != null )
                && dadosGen.getDescricaoIdentificacaoCliente().getAltera()
                && dadosGen.getDescricaoIdentificacaoCliente().getValor() != null )
            {
              fGen.setDescricaoIdentificacaoCliente( dadosGen
                  .getDescricaoIdentificacaoCliente().getValor() );
            }
            if( ( dadosGen.getNomeListaRestritiva() != null )
                && dadosGen.getNomeListaRestritiva().getAltera()
                && dadosGen.getNomeListaRestritiva().getValor() != null )
            {
              fGen.setNomeListaRestritiva( dadosGen.getNomeListaRestritiva().getValor() );
            }
            if( ( dadosGen.getNomeListaHistorico() != null )
                && dadosGen.getNomeListaHistorico().getAltera()
                && dadosGen.getNomeListaHistorico().getValor() != null )
            {
              fGen
              .setNomeListaHistorico( dadosGen.getNomeListaHistorico().getValor() );
            }
            if( ( dadosGen.getListaRestritivaLocal() != null )
                && dadosGen.getListaRestritivaLocal().getAltera()
                && dadosGen.getListaRestritivaLocal().getValor() != null )
            {
              fGen.setHostListaRestritivaLocal( dadosGen.getListaRestritivaLocal()
                  .getValor() );
            }
            if( ( dadosGen.getListaHistoricoLocal() != null )
                && dadosGen.getListaHistoricoLocal().getAltera()
                && dadosGen.getListaHistoricoLocal().getValor() != null )
            {
              fGen.setHostListaHistorico( dadosGen.getListaHistoricoLocal().getValor() );
            }
            if( ( dadosGen.getMascaraIDCliente() != null )
                && dadosGen.getMascaraIDCliente().getAltera()
                && dadosGen.getMascaraIDCliente().getValor() != null )
            {
              fGen.setMascaraIDCliente( dadosGen.getMascaraIDCliente().getValor() );
            }
            if( ( dadosGen.getIdCliente() != null )
                && dadosGen.getIdCliente().getAltera() )
            {
              fGen.setIdentificacaoCliente( dadosGen.getIdCliente().getValor() );
            }
            
            // substitui os dados genericos (pares Id - Valor) da forma

            if( ( dadosGen.getDadosGenericos() != null )
                && dadosGen.getDadosGenericos().getValor() != null )
            {
              CSIDebug.println( "Cheguei no MontaFormasRecebimento -> vou atualizar dados genericos..." );
              //apaga todos os dados genericos...
              fGen.excluiTodosDadosGenericos(); 
              CSIDebug.println( "Cheguei no MontaFormasRecebimento -> passei do exclui os dados genericos..." );
              // chave holds the key of the previous entry, so consecutive entries with the same
              // key are added together. Example: keys A, A, B remove A, add A, add A, then remove
              // B and add B. Removal errors are ignored because the clear above usually left
              // nothing to remove.
              String chave = "";
              
              //inclui todos os dados genericos
              CSIDebug.println( "Cheguei no MontaFormasRecebimento -> vou incluir os novos dados genericos..." );
              
              //Obtem o vetor de dados genericos da tabela
              Vector vetorDadosGen = dadosGen.getDadosGenericos().getValor();
              DadoOpcaoVetorDadoGenerico dado;              
              int tamVetorDadosGen = vetorDadosGen.size();
              CSIDebug.println( "Cheguei no MontaFormasRecebimento -> temos "+tamVetorDadosGen+" dados genericos..." );
              
              for (int i = 0; i < tamVetorDadosGen; i++)
              {
                dado = ( DadoOpcaoVetorDadoGenerico)vetorDadosGen.elementAt(i);
                try
                {
                  if( !dado.getValor().getChaveString().equals( chave ) ) //se for diferente eh pq eh uma nova chave
                  {
                    try {
                      fGen.excluiDadoGenerico(dado.getValor().getChave());
                    } catch ( Exception ex ) { }
                  }
                  
                  chave = dado.getValor().getChaveString();
                  // Adding an entry the form already holds is reported as FGEN001.
                  fGen.incluiDadoGenerico( dado.getValor() );
                }
                catch( ExcecaoObjetoJaExistente e1 )
                {
                  // erro
                  throw new ExcecaoDadoInvalido( DADO_NAO_ASSOCIADO );
                }
              }

            }//if
            // The two event codes are replaced only when flagged and non-null; the setters here
            // declare no exception that is mapped.
            if( ( dadosGen.getCodLimiteAcumulado() != null )
                && dadosGen.getCodLimiteAcumulado().getAltera()
                && dadosGen.getCodLimiteAcumulado().getValor() != null )
            {
              ChaveString codEventoLimite = new ChaveString( dadosGen
                  .getCodLimiteAcumulado().getValor() );
              fGen.setEventoLimiteAcumuladoExcedido( codEventoLimite );
            }
            if( ( dadosGen.getCodNumeroPassagens() != null )
                && dadosGen.getCodNumeroPassagens().getAltera()
                && dadosGen.getCodNumeroPassagens().getValor() != null )
            {
              ChaveString codEventoPassagens = new ChaveString( dadosGen
                  .getCodNumeroPassagens().getValor() );
              fGen.setEventoNumeroPassagensExcedidas( codEventoPassagens );
            }
            return fGen;
          }
          else
            return forma; // objeto buscado...
        }
      }
      else
        throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
    }
    else
      throw new ExcecaoDadoInvalido( MSG_ALTERACAO_NAO_REALIZADA,
                                     null,
                                     "Data de in\u00edcio de validade n\u00e3o informada." );
  }

  /**
   * Altera e faz o UPDATE dos dados da associacao de formas de recebimento
   */
  public void atualiza(  com.fensaro.info.tiposGerais.DadosGerais dadosGerais,
                         boolean checaVersao ) throws ExcecaoObjetoInexistente,
                                               ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    // Other DadosGerais subtypes are rejected with TG40 before altera's unchecked cast.
    if( !( dadosGerais instanceof DadosFormasRecebimento ) )
      throw new ExcecaoDadoInvalido( "TG40", "FormasRecebimento", null, null );

    // altera changes the loaded object in place; if it throws, cadastro.atualiza is never reached.
    FormasRecebimento formasRecebimento = ( FormasRecebimento )altera( dadosGerais,
                                                                       checaVersao );
    cadastro.atualiza( formasRecebimento );
  }

  /**
   * Applies the flagged shared fields and collections to an existing form. Description,
   * identifier, flags, change forms, currencies and plans each change only when their wrapper
   * exists and its altera flag is set. A description the form rejects surfaces as PAPO03 through
   * the outer catch.
   */
  private void atualizaFormasRecebimento(	com.fensaro.info.recebimentos.DadosFormasRecebimento dados,
                                   com.fensaro.info.recebimentos.FormasRecebimento forma )
      													throws 	ExcecaoObjetoInexistente,
      															ExcecaoErroCAD, 
                                   							ExcecaoDadoInvalido
  {
    
    CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - #####");

    int i;
    try
    {
      
      if( dados.getDescricao() != null
          && dados.getDescricao().getAltera() 
          && dados.getDescricao().getValor() != null )
        forma.setDescricao( dados.getDescricao().getValor() );

      // The identifier is upper-cased before it is stored, matching monta. Example: "ch" becomes
      // "CH". A null value inside the wrapper throws NullPointerException; a string the setter
      // rejects becomes RE18.
      if( dados.getIdForma() != null && dados.getIdForma().getAltera() )
      {
        try
        {
          forma.setIdForma( dados.getIdForma().getValor().toUpperCase() );
        }
        catch( ExcecaoStringInvalido e )
        {
          throw new ExcecaoDadoInvalido( ID_FORMA_NAO_INFORMADA );
        }
      }
      
      // These scalar settings copy the value even when it is null; only the wrapper and its flag
      // are checked.
      if( dados.getAbreGaveta() != null
          && dados.getAbreGaveta().getAltera() )
        forma.setAbreGaveta( dados.getAbreGaveta().getValor() );

      if( dados.getLimiteSangria() != null
          && dados.getLimiteSangria().getAltera() )
        forma.setLimiteSangria( dados.getLimiteSangria().getValor() );

      if( dados.getParcelavel() != null
          && dados.getParcelavel().getAltera() )
        forma.setParcelavel( dados.getParcelavel().getValor() );

      if( dados.getPermiteDataVencimento() != null
          && dados.getPermiteDataVencimento().getAltera() )
        forma.setPermiteDataVencimento( dados.getPermiteDataVencimento().getValor() );
      
      if( dados.getIndTipoBordero() != null
          && dados.getIndTipoBordero().getAltera() )
        forma.setIndTipoBordero( dados.getIndTipoBordero().getValor() );
      
      if( dados.isIndGeraBordero() != null
          && dados.isIndGeraBordero().getAltera() )
        forma.setIndGeraBordero( dados.isIndGeraBordero().getValor() );  

      // atualiza forma de troco
      Enumeration enumeration;
      FormaTroco fr;
      CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - E");
      // Each change-form entry with a value is either an "inclusao" that adds a new FormaTroco or
      // an "exclusao" that removes one by code. An entry whose value is null clears every change
      // form at that point in the vector.
      if( dados.getFormasTroco() != null
          && dados.getFormasTroco().getAltera()
          && dados.getFormasTroco().getValor() != null )
      {
        CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco");
        Vector v = dados.getFormasTroco().getValor();
        CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 1");
        for( i = 0; i < v.size(); i++ )
        {
          // for entre os dados de formas de troco
          CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 2");
          DadoOpcaoVetorFormaTroco ft// :formas de troco
          = ( DadoOpcaoVetorFormaTroco )v.elementAt( i );
          CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 3");
          if(	ft.getValor() != null )
          {
            CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 4");
            if( ft.getTipoOperacao().equals(	"inclusao" ) )
            {
              CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 5");
              try
              {
                // acha os dados da forma de troco
                DadosFormaTroco dadosFTroco = ft.getValor();
                CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 6");
                // The change form's code arrives as a string; a non-numeric string throws
                // NumberFormatException, which none of these catches handle.
                int codForma = Integer.parseInt(
                								dadosFTroco.getFormaTroco().getValor()
                								);
                CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 7");

                // busca a forma de troco cadastrada
                FormasRecebimento formaRec;
                // Here the referenced form is always read from the registry, including when it is
                // the form being edited; the build path compares keys to use the in-memory object
                // instead.
                formaRec = cadastro.busca( new ChaveInteira( codForma ) );
                CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 8");
                // cria o elemento
                FormaTroco formaTroco = new FormaTroco( formaRec );
                CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 9");

                // define os dados da forma de troco
                formaTroco.setTipoTroco( dadosFTroco.getTipoTroco().getValor() );
                CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 10");
                formaTroco.setValorMaximo( dadosFTroco.getValorMaximo().getValor() );
                CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 11");
                // inclui na forma
                forma.incluiFormaTroco( formaTroco );
                CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 12");
              }
              catch( ExcecaoObjetoInexistente e )
              {
                throw new ExcecaoDadoInvalido( FORMA_INEXISTENTE );
              }
              catch( com.fensaro.info.recebimentos.ExcecaoTipoTrocoInvalido e )
              {
                throw new ExcecaoDadoInvalido( e.getCodigo() );
              }
              catch( ExcecaoObjetoJaExistente fje )
              {
                throw new ExcecaoDadoInvalido( FORMA_JA_EXISTENTE );
              }
              CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco 13");
            }
            else if( ft.getTipoOperacao().equals( "exclusao" ) )
            {
              try
              {
                // retira a opcao atual para atualizar
                forma.excluiFormaTroco( new ChaveInteira( Integer
                                            .parseInt( 
                                               ft.getValor().getFormaTroco().getValor() 
                                            		   ) 
                ) 
                						);
              }
              catch( ExcecaoObjetoInexistente e )
              {
                throw new ExcecaoDadoInvalido( FORMA_INEXISTENTE );
              }
              catch( ExcecaoExclusaoInvalida eiv )
              {
                throw new ExcecaoDadoInvalido( EXCLUSAO_INVALIDA );
              }
            }
          } // if
          else
          {
            // nao tinha nada no vetor - operacao de limpeza
            // percorre o vetor atual apagando todos os objetos
            enumeration = forma.getFormasTroco().elementos();
            while( enumeration.hasMoreElements() )
            {
              fr = ( FormaTroco )enumeration.nextElement();
              try
              {
                forma.getFormasTroco().deleta( fr.getChave() );
              }
              catch( ExcecaoObjetoInexistente e )
              {}
            }
          }
        }
        CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - Forma de troco - OK");
      }

      // atualiza moedas disponivies nesta forma
      if( dados.getMoedasDisponiveis() != null
          && dados.getMoedasDisponiveis().getAltera()
        && dados.getMoedasDisponiveis().getValor() != null )
      {
        Vector v = dados.getMoedasDisponiveis().getValor();
        for( i = 0; i < v.size(); i++ )
        {
          DadoOpcaoVetor m = ( DadoOpcaoVetor )v.elementAt( i );
          if( m.getCodigo() != null )
          {
                Moeda moeda = null;
            try
            {
              moeda = cadastroMoeda.busca( new ChaveString( m
                          .getCodigo() ) );
            }
            catch( ExcecaoObjetoInexistente choie )
            {
              throw new ExcecaoDadoInvalido( MOEDA_INEXISTENTE );
            }
            if( m.getTipoOperacao().equals(
                "inclusao" ) )
            {
              try
              {
                forma.incluiMoeda( moeda );
              }
              catch( ExcecaoObjetoJaExistente moje )
              {
                throw new ExcecaoDadoInvalido( MOEDA_JA_EXISTENTE );
              }
              catch( ExcecaoMoedaInvalida moie )
              {
                throw new ExcecaoDadoInvalido( MOEDA_INVALIDA );
              }
            }
            else if( m.getTipoOperacao().equals(
                "exclusao" ) )
            {
              try
              {
                // The currency key is cast to ChaveString, the key type the currency lookup uses.
                forma.excluiMoedaDisponivel( ( ChaveString )moeda.getChave() );
              }
              catch( ExcecaoObjetoInexistente oie )
              {
                throw new ExcecaoDadoInvalido( MOEDA_NAO_ASSOC );
              }
              catch( ExcecaoExclusaoInvalida eiv )
              {
                throw new ExcecaoDadoInvalido( EXCLUSAO_INVALIDA );
              }
            }
          }//if
        }//for

        //VERIFICA SE TEM ALGUMA MOEDA EM FORMAS DE RECEBIMENTO
        if( forma.getMoedasDisponiveis().tamanho() == 0 )
        {
          //SE NAO TIVER, COLOCA A MOEDA PADRAO
          ChaveString chaveMoeda  = new ChaveString( Moeda.COD_MOEDA_PADRAO );
          Moeda       moeda       = null;
          try
          {
            moeda = cadastroMoeda.busca( chaveMoeda );
            forma.incluiMoeda(moeda);
          }
          catch( ExcecaoObjetoInexistente coie )
          {
              throw new ExcecaoDadoInvalido( MOEDA_INEXISTENTE );
          }
          catch( ExcecaoObjetoJaExistente oje )
          {
              throw new ExcecaoDadoInvalido( MOEDA_JA_EXISTENTE );
          }
          catch( ExcecaoMoedaInvalida moie )
          {
              throw new ExcecaoDadoInvalido( MOEDA_INVALIDA );
          }
        }
      }

      // atualiza o conjunto de planos de Pagamento
      CSIDebug.println( "Vai ler o vetor de planos" );
      // Plan codes are parsed with Integer.valueOf and looked up first (PL55 if unknown).
      // Inclusion reports duplicates as PL54 and rejected plans as PL72; removal reports a plan
      // not on the form as FR016 and a refused removal as FR004.
      if( dados.getConjuntoPlanos() != null
          && dados.getConjuntoPlanos().getAltera()
          && dados.getConjuntoPlanos().getValor() != null )
      {
        Vector v = dados.getConjuntoPlanos().getValor();
        for( i = 0; i < v.size(); i++ )
        {
          DadoOpcaoVetor pl = ( DadoOpcaoVetor )v.elementAt( i );

          if( pl.getCodigo() != null )
          {
            // le o objeto do cadastro
            PlanoPagamento plano = null;

            try
            {
              plano = cadastroPlanos.busca( new ChaveInteira(
                                                Integer.valueOf( pl.getCodigo() )
                                                    .intValue() ) );
            }
            catch( ExcecaoObjetoInexistente e )
            {
              throw new ExcecaoDadoInvalido( "PL55" );
            }

            if( pl.getTipoOperacao().equals( "inclusao" ) )
            {
              // vai decidir pela operacao
              try
              {
                forma.incluiPlano( plano );
              }
              catch( ExcecaoObjetoJaExistente jae )
              {
                throw new ExcecaoDadoInvalido( "PL54" );
              }
              catch( ExcecaoPlanoPagamentoInvalido pke )
              {
                throw new ExcecaoDadoInvalido( "PL72" );
              }
            }
            else if( pl.getTipoOperacao().equals( "exclusao" ) )
            {
              try
              {
                forma.excluiPlano( ( ChaveInteira )plano.getChave() );
              }
              catch( ExcecaoObjetoInexistente oie )
              {
                throw new ExcecaoDadoInvalido( "FR016" );
              }
              catch( ExcecaoExclusaoInvalida eiv )
              {
                throw new ExcecaoDadoInvalido( EXCLUSAO_INVALIDA );
              }
            }

          }//if
        }//for

      }
      CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - tudo OK");
    }
    catch( ExcecaoDescricaoInvalida idsci )
    {
      CSIDebug.println( "Cheguei no MontaFormasRecebimento -> atualiza(DadosFormasRecebimento) - DescricaoInvalida");
      throw new ExcecaoDadoInvalido( DESC_INVALIDA );
    }

  }

  /**
   * Consulta
   */
  public boolean consulta( com.fensaro.info.tiposGerais.DadosGerais dado )
      throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    // Answers whether a form with the data's code exists: the type check gives TG40, a missing
    // code gives TG35 from getChave, and the answer comes straight from the registry.
    if( !( dado instanceof DadosFormasRecebimento ) )
      throw new ExcecaoDadoInvalido( "TG40", "FormasRecebimento", null, null );

    ChaveInteira chaveInteiraCodigo = ( ChaveInteira )getChave( dado );
    return cadastro.consulta( chaveInteiraCodigo );
  }

  /**
   * Deletion is refused when another stored form still uses this one as a change form (INTREF010)
   * or when the form still has deferred or cash payment plans (INTREF018). Only after both checks
   * pass is the registry asked to delete.
   */
  public void exclui( com.fensaro.info.tiposGerais.DadosGerais dado )
        					throws 	com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial,
                            			ExcecaoErroCAD, ExcecaoObjetoInexistente,
                            			ExcecaoDadoInvalido
  {
    if( !( dado instanceof DadosFormasRecebimento ) )
    {
      throw new ExcecaoDadoInvalido( "TG40", "FormasRecebimento", null, null );
    }
    // getChave also rejects other data types (TG40) and a missing code (TG35).
    ChaveInteira codForma = ( ChaveInteira )getChave( dado );

    // REFERENCIA - a forma nao pode estar sendo usada como forma de troco de outra forma
    try
    {
      FormasRecebimento fr;
      Enumeration enumeration;

      // Every stored form is scanned, and keys are compared as trimmed strings. Example: deleting
      // form 7 is blocked if any other form lists form 7 among its change forms.
      Collection c = cadastro.busca();
      if(c != null && c.size() != 0)
      {
        Iterator it  = c.iterator();
        while(it.hasNext())
        {
        		//Retorna um elemento do tipo FormasRecebimento 
            fr = ( FormasRecebimento )it.next();
            
            // ignora a propria forma que sera excluida
            if( !fr.getChaveString().trim().equals(codForma.toString().trim()) )
            {
            		
              // percorre as formas de troco desta forma
              enumeration = fr.getFormasTroco().elementos();

              while( enumeration.hasMoreElements() )
              {
                FormaTroco ft = ( FormaTroco )enumeration.nextElement();
                
                // se a forma eh usada como troco, lanca a excecao
                if( ft.getFormaTroco().getChaveString().trim().equals( codForma.toString().trim() ) )
                  throw new com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial( FORMA_JA_ASSOC );
              }
            }
          }//while
      }
    }
    catch( ExcecaoErroCAD e_codigoE )
    {}
    catch( ExcecaoObjetoInexistente e_codigoOE )
    {}
      
    // Retorna um objeto do tipo Forma de Recebimento de Chave igual
    FormasRecebimento forma = cadastro.busca( codForma );

    // PERMITIR APENAS A FORMA SER RETIRADA SE NAO EXISTIREM PLANOS DE PAGAMENTO A
    // SEU CARGO !
    if( ( forma.getPlanosAPrazo() != null && forma.getPlanosAPrazo().tamanho() >= 1 )
        || ( forma.getPlanosAVista() != null && forma.getPlanosAVista().tamanho() >= 1 ) )
    {
      throw new ExcecaoIntegridadeReferencial( "INTREF018" );
    }

    cadastro.exclui( codForma );
  }

  /**
   * Converts the data's code into the ChaveInteira used by the registry. Example: a code value of
   * 12 gives ChaveInteira(12). Other data types raise TG40, and a missing code raises TG35.
   */
  public Chave getChave( com.fensaro.info.tiposGerais.DadosGerais dado )
      throws ExcecaoDadoInvalido
  {
    ChaveInteira chaveInteiraCodigo = null;

    if( !( dado instanceof DadosFormasRecebimento ) )
      throw new ExcecaoDadoInvalido( "TG40", "FormasRecebimento", null, null );

    if(	(	( DadosFormasRecebimento )dado ).getCodigo() != null )
    {
      chaveInteiraCodigo = new ChaveInteira(
                        ( ( DadosFormasRecebimento )dado )
                            .getCodigo().getValor() );
    }
    else
      // dado nao foi enviado
      throw new ExcecaoDadoInvalido( "TG35" );

    return chaveInteiraCodigo;
  }

  /**
   * Builds the new form with monta and hands it to the registry. monta returns null for a data
   * subtype it has no branch for, and that null is passed on to cadastro.inclui unchanged.
   */
  public void inclui( com.fensaro.info.tiposGerais.DadosGerais dado )
      	throws 	com.fensaro.services.exceptions.ExcecaoErroCAD,
                      ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
  {
    if( !( dado instanceof DadosFormasRecebimento ) )
      throw new ExcecaoDadoInvalido( "TG40", "FormasRecebimento", null, null );

    FormasRecebimento forma = ( FormasRecebimento )monta( dado );
    cadastro.inclui( forma );
  }

  public static void main( String[] args )
  {
  }

  /**
   * Monta o objeto baseado nos dados gerais cedidos
   * 
   * @param dadosGerais --
   *            objeto base
   * @retorno -- FormasRecebimento montado
   */
  public ObjetoCadastro monta( com.fensaro.info.tiposGerais.DadosGerais dadosGerais )
      													throws 	ExcecaoErroCAD, 
      															ExcecaoDadoInvalido
  {
    CSIDebug.println( "=====> entrei no monta de formas" );
    // The cast happens before the null check, which is fine because casting null succeeds; null
    // data then gets RE17. The required checks run in this order: code RE03, description RE04,
    // identifier RE18, start-of-validity date FR011.
    DadosFormasRecebimento dados = ( DadosFormasRecebimento )dadosGerais;
    Data dataInicioValidade = null;

    if( dados == null )
      throw new ExcecaoDadoInvalido( DADOSGERAIS_NAO_INFORMADOS );
    if( dados.getCodigo() == null )
      throw new ExcecaoDadoInvalido( COD_FORMA_NAO_INFORMADO );
    CSIDebug.println( "=====> monta de formas - peguei o codigo: "
                      + dados.getCodigo().getValor() );
    if((dados.getDescricao() == null) ||
        (dados.getDescricao().getValor() == null) )
      throw new ExcecaoDadoInvalido( DESCRICAO_FORMA_NAO_INFORMADA );
    CSIDebug.println( "=====> monta de formas - peguei a descricao" );
    if((dados.getIdForma() == null) ||
        (dados.getIdForma().getValor() == null) )
      throw new ExcecaoDadoInvalido( ID_FORMA_NAO_INFORMADA );
    CSIDebug.println( "=====> monta de formas - peguei o identificador" );

    if( ( dados.getDataInicioValidade() != null )
        && ( dados.getDataInicioValidade().getValor() != null ) )
    {
      dataInicioValidade = dados.getDataInicioValidade().getValor();
    }
    else
      throw new ExcecaoDadoInvalido( MSG_INCLUSAO_NAO_REALIZADA,
                                     null,
                                     "Data de in\u00edcio de validade n\u00e3o informada." );

    try
    {

      // The upper-cased identifier is written back into dados, so the caller's data object also
      // changes. Example: "tf" becomes "TF" in both dados and the built form.
      String idForma = dados.getIdForma().getValor().toUpperCase();
      dados.getIdForma().setValor( idForma );
      // ve o tipo
      if( dados instanceof DadosFormaDinheiro )
      {
        FormaDinheiro forma = new FormaDinheiro( dados.getCodigo().getValor(),
                                                 dados.getDescricao().getValor(),
                                                 dados.getIdForma().getValor() );
        montaFormasRecebimento( dados, forma );
        try
        {
          if( dados.getDataUltimaAlteracao() != null )
            forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao()
                .getValor() );
        }
        catch( ExcecaoDataInvalida e )
        {
          throw new ExcecaoDadoInvalido( e.getCodigo() );
        }
        try
        {
          forma.setDataInicioValidade( dataInicioValidade );
        }
        catch( ExcecaoDataInvalida eidt )
        {
          throw new ExcecaoDadoInvalido( eidt.getCodigo() );
        }
        return forma;
      }
      else if( dados instanceof DadosFormaCheque )
      {
        DadosFormaCheque dadosCheque = ( DadosFormaCheque )dados;
        try
        {
          
        	ChaveString codigoEventoPassagens = null;
          // Both event wrappers are mandatory for cheques (RE20 if either is absent); the values
          // inside are not checked here, and the constructor decides whether they are acceptable.
          if( dadosCheque.getNumeroPassagensExcedidas() != null )
          {
            codigoEventoPassagens = new ChaveString
            							( 	dadosCheque.getNumeroPassagensExcedidas().getValor() );
          }
          else
            throw new ExcecaoDadoInvalido( EVENTO_NAO_INFORMADO );
          CSIDebug.println( "=====> monta de formas - peguei o evento 1" );
          ChaveString codigoEventoLimite = null;
          if( dadosCheque.getLimiteAcumuladoExcedido() != null )
          {
          codigoEventoLimite = new ChaveString( dadosCheque
              .getLimiteAcumuladoExcedido().getValor() );
          }
          else
			throw new ExcecaoDadoInvalido( EVENTO_NAO_INFORMADO );
          CSIDebug.println( "=====> monta de formas - peguei o evento 2" );
          // The post-dated cheque parameters are read without a null check, so a missing wrapper
          // throws NullPointerException. The registered-versus-emitted rule is checked before
          // construction and gives FC004.
          ParametrosAcatamentoCheques pAcat = dadosCheque
              .getParametrosChequePreDatado().getValor();

          if( pAcat.getLimiteChequesRegistrados() < pAcat
              .getLimiteNumeroChequesEmitidos() )
          {
            throw new ExcecaoDadoInvalido( ERRO_CHEQUE_REG );
          }

          // FormaCheque takes the limit event before the passages event, the reverse of
          // FormaGenerica's constructor below.
          FormaCheque fCheque = new FormaCheque( dados.getCodigo().getValor(),
                                                 dados.getDescricao().getValor(),
                                                 dados.getIdForma().getValor(),
                                                 codigoEventoLimite,
                                                 codigoEventoPassagens,
                                                 pAcat );
          montaFormasRecebimento( dados, fCheque );
          try
          {
            if( dados.getDataUltimaAlteracao() != null )
              fCheque.setDataUltimaAlteracao( dados.getDataUltimaAlteracao()
                  .getValor() );
          }
          catch( ExcecaoDataInvalida e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
          try
          {
            fCheque.setDataInicioValidade( dataInicioValidade );
          }
          catch( ExcecaoDataInvalida eidt )
          {
            throw new ExcecaoDadoInvalido( eidt.getCodigo() );
          }
          return fCheque;
        }
        
        catch( ExcecaoNumeroPassagensExcedidasInvalidas e )
        {
          throw new ExcecaoDadoInvalido( NUM_PASS_EXCEDIDO );
        }
        catch( ExcecaoLimiteAcumuladoInvalido e )
        {
          throw new ExcecaoDadoInvalido( LIM_ACUM_INVALIDO );
        }
        catch( ExcecaoParametrosAcatamentoChequesInvalido e )
        {
          throw new ExcecaoDadoInvalido();
        }
      }
      else
      {
  
      	CSIDebug.println( "=====> monta de formas - Forma Generica" );
        if( dados instanceof DadosFormaGenerica )
        {
          DadosFormaGenerica dadosGen = ( DadosFormaGenerica )dados;
          try
          {
        	  ChaveString codEventoPassagens = null;
     	      // Both event codes are mandatory for generic forms (RE20); they are passed to the
     	      // constructor as passages first, then limit.
     	      if( dadosGen.getCodNumeroPassagens() != null )
              {
            	  codEventoPassagens = new ChaveString
            	  						( dadosGen.getCodNumeroPassagens().getValor() );
              }
     	      else
                throw new ExcecaoDadoInvalido( EVENTO_NAO_INFORMADO );

     	      CSIDebug.println( "=====> monta de formas - peguei o codigo do evento de passagens" );
     	      
          ChaveString codEventoLimite = null;
          if( dadosGen.getCodLimiteAcumulado() != null )
        	  codEventoLimite = new ChaveString
            						(	dadosGen.getCodLimiteAcumulado().getValor() );
          else
            throw new ExcecaoDadoInvalido( EVENTO_NAO_INFORMADO );
          CSIDebug.println( "=====> monta de formas - peguei o codigo do evento de limite" );
      
          FormaGenerica fGen = new FormaGenerica(	dados.getCodigo().getValor(),
                                                        dados.getDescricao().getValor(),
                                                        dados.getIdForma().getValor(),
                                                        codEventoPassagens,
                                                        codEventoLimite );
          CSIDebug.println( "=====> monta de formas - instanciei forma generica" );
          montaFormasRecebimento( dados, fGen );
          CSIDebug.println( "=====> monta de formas - voltei do metodo montaFormasRecebimento()" );
          // The optional settings follow the same rules as the update path: the numeric and
          // identification values need only the flag, and the string values also need to be
          // non-null.
          if( dadosGen.getValorAprovacaoNumPassagens() != null
              && dadosGen.getValorAprovacaoNumPassagens().getAltera() )
          {
            fGen.setValorAprovacaoNumPassagens(	dadosGen
                    										.getValorAprovacaoNumPassagens().getValor());
          }
          CSIDebug.println( "=====> monta de formas - setei ValorAprovacaoNumPassagens" );
          if( dadosGen.getValorAprovacaoTotalAcumulado() != null
              && dadosGen.getValorAprovacaoTotalAcumulado().getAltera() )
          {
            fGen.setValorAprovacaoTotalAculado(	dadosGen
                    										.getValorAprovacaoTotalAcumulado().getValor() 
                    										);
          }
          CSIDebug.println( "=====> monta de formas - setei ValorAprovacaoTotalAculado" );
          
          if(	dadosGen.getDescricaoIdentificacaoCliente() != null
              && dadosGen.getDescricaoIdentificacaoCliente().getAltera()
              && dadosGen.getDescricaoIdentificacaoCliente().getValor() != null 
          )
          {
            fGen.setDescricaoIdentificacaoCliente(	dadosGen
                    										.getDescricaoIdentificacaoCliente().getValor() 
                    										);
          }
          CSIDebug.println( "=====> monta de formas - setei DescricaoIdentificacaoCliente" );
          
          if( dadosGen.getNomeListaRestritiva() != null
              && dadosGen.getNomeListaRestritiva().getAltera()
              && dadosGen.getNomeListaRestritiva().getValor() != null )
          {
            fGen.setNomeListaRestritiva( dadosGen.getNomeListaRestritiva().getValor() );
          }
          CSIDebug.println( "=====> monta de formas - setei NomeListaRestritiva" );
          
          
          if( dadosGen.getNomeListaHistorico() != null
              && dadosGen.getNomeListaHistorico().getAltera()
              && dadosGen.getNomeListaHistorico().getValor() != null )
          {
            fGen.setNomeListaHistorico( dadosGen.getNomeListaHistorico().getValor() );
          }
          CSIDebug.println( "=====> monta de formas - setei NomeListaHistorico" );
          if( dadosGen.getListaRestritivaLocal() != null
              && dadosGen.getListaRestritivaLocal().getAltera()
              && dadosGen.getListaRestritivaLocal().getValor() != null )
          {
            fGen.setHostListaRestritivaLocal( dadosGen.getListaRestritivaLocal()
                .getValor() );
          }
          CSIDebug.println( "=====> monta de formas - setei HostListaRestritivaLocal" );
          if( dadosGen.getListaHistoricoLocal() != null
              && dadosGen.getListaHistoricoLocal().getAltera()
              && dadosGen.getListaHistoricoLocal().getValor() != null )
          {
            fGen.setHostListaHistorico( dadosGen.getListaHistoricoLocal().getValor() );
          }
          CSIDebug.println( "=====> monta de formas - setei HostListaHistorico" );
          
          if( dadosGen.getMascaraIDCliente() != null
              && dadosGen.getMascaraIDCliente().getAltera()
              && dadosGen.getMascaraIDCliente().getValor() != null )
          {
            fGen.setMascaraIDCliente( dadosGen.getMascaraIDCliente().getValor() );
          }
          CSIDebug.println( "=====> monta de formas - setei MascaraIDCliente" );
          if( ( dadosGen.getIdCliente() != null )
              && dadosGen.getIdCliente().getAltera() )
          {
            fGen.setIdentificacaoCliente( dadosGen.getIdCliente().getValor() );
          }
          CSIDebug.println( "=====> monta de formas - setei IdentificacaoCliente" );
          
          // substitui os dados genericos (pares Id - Valor) da forma
          if( dadosGen.getDadosGenericos() != null
              && dadosGen.getDadosGenericos().getAltera()
              && dadosGen.getDadosGenericos().getValor() != null )
          {
            DadoGenerico dg;
            //apaga os dados da forma
            Enumeration en = fGen.getDadosGenericos().elementos();
            while( en.hasMoreElements() )
            {
              dg = ( DadoGenerico )en.nextElement();
              // Deleting while enumerating getDadosGenericos().elementos() relies on that
              // enumeration tolerating removal of the current element.
              fGen.excluiDadoGenerico( dg.getChave() );
            }
            //inclui os dados da forma
            String chave = "";
            for( Enumeration e = dadosGen.getDadosGenericos()
                .getValor().elements() ; e.hasMoreElements() ;)
            {
              DadoOpcaoVetorDadoGenerico dado = ( DadoOpcaoVetorDadoGenerico)e.nextElement();
                
              try
              {
                if( !dado.getValor().getChaveString().equals( chave ) ) //se for diferente eh pq eh uma nova chave
                {
                  try {
                    // Errors from this per-key removal are ignored; the loop above has already
                    // emptied the set.
                    fGen.excluiDadoGenerico(dado.getValor().getChave());
                  } catch ( Exception ex ) { }
                }
                
                chave = dado.getValor().getChaveString();
                fGen.incluiDadoGenerico( dado.getValor() );
              }
              catch( ExcecaoObjetoJaExistente e1 )
              {
                // erro
                throw new ExcecaoDadoInvalido( DADO_NAO_ASSOCIADO );
              }
            }
          }
          
          CSIDebug.println( "=====> monta de formas - fim - forma generica" );
          try
          {
            if( dados.getDataUltimaAlteracao() != null )
              fGen.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
          }
          catch( ExcecaoDataInvalida e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
          try
          {
            fGen.setDataInicioValidade( dataInicioValidade );
          }
          catch( ExcecaoDataInvalida eidt )
          {
            throw new ExcecaoDadoInvalido( eidt.getCodigo() );
          }
          return fGen;
        }
          catch( ExcecaoObjetoInexistente e )
          {
            // Any ExcecaoObjetoInexistente raised in the generic branch is reported as FC001.
            throw new ExcecaoDadoInvalido( EVENTO_NAO_CAD );
          }
        }
        else if( dados instanceof DadosFormaTEFCreditoMagnetico )
        {
          // The credit-card branch follows the common construct, fill and date sequence with no
          // fields of its own.
          FormaTEFCreditoMagnetico forma = new FormaTEFCreditoMagnetico(
                                                                         dados.getCodigo().getValor(),
                                                                         dados.getDescricao().getValor(),
                                                                         dados.getIdForma().getValor() );
          montaFormasRecebimento( dados, forma );
          try
          {
            if( dados.getDataUltimaAlteracao() != null )
              forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
          }
          catch( ExcecaoDataInvalida e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
          try
          {
            forma.setDataInicioValidade( dataInicioValidade );
          }
          catch( ExcecaoDataInvalida eidt )
          {
            throw new ExcecaoDadoInvalido( eidt.getCodigo() );
          }

          return forma;
        }
        else if( dados instanceof DadosFormaTEFDebitoMagnetico )
        {
          // The debit branch follows the same sequence.
          FormaTEFDebitoMagnetico forma = new FormaTEFDebitoMagnetico(
                                                                         dados.getCodigo().getValor(),
                                                                         dados.getDescricao().getValor(),
                                                                         dados.getIdForma().getValor() );
          montaFormasRecebimento( dados, forma );
          try
          {
            if( dados.getDataUltimaAlteracao() != null )
              forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
          }
          catch( ExcecaoDataInvalida e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
          try
          {
            forma.setDataInicioValidade( dataInicioValidade );
          }
          catch( ExcecaoDataInvalida eidt )
          {
            throw new ExcecaoDadoInvalido( eidt.getCodigo() );
          }

          return forma;
        }
        else if( dados instanceof DadosFormaTEFFinanciamento )
        {
          // The financing branch follows the same sequence.
          FormaTEFFinanciamento forma = new FormaTEFFinanciamento( dados.getCodigo().getValor(),
                                                                   dados.getDescricao().getValor(),
                                                                   dados.getIdForma().getValor() );
          montaFormasRecebimento( dados, forma );
          try
          {
            if( dados.getDataUltimaAlteracao() != null )
              forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
          }
          catch( ExcecaoDataInvalida e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
          try
          {
            forma.setDataInicioValidade( dataInicioValidade );
          }
          catch( ExcecaoDataInvalida eidt )
          {
            throw new ExcecaoDadoInvalido( eidt.getCodigo() );
          }

          return forma;
        }
        else if( dados instanceof DadosFormaTicketOnLine )
        {
          // The online-ticket branch follows the same sequence.
          FormaTicketOnLine forma = new FormaTicketOnLine(  dados.getCodigo().getValor(),
                                                            dados.getDescricao().getValor(),
                                                            dados.getIdForma().getValor() );
          montaFormasRecebimento( dados, forma );
          try
          {
            if( dados.getDataUltimaAlteracao() != null )
              forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
          }
          catch( ExcecaoDataInvalida e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
          try
          {
            forma.setDataInicioValidade( dataInicioValidade );
          }
          catch( ExcecaoDataInvalida eidt )
          {
            throw new ExcecaoDadoInvalido( eidt.getCodigo() );
          }
          return forma;
        }
        else if( dados instanceof DadosFormaCancTEF )
    {
          // The cancellation branch follows the same sequence.
          FormaCancTEF forma = new FormaCancTEF(    dados.getCodigo().getValor(),
                                                dados.getDescricao().getValor(),
                                                dados.getIdForma().getValor() );
      montaFormasRecebimento( dados, forma );
      try
      {
        if( dados.getDataUltimaAlteracao() != null )
              forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
      }
      catch( ExcecaoDataInvalida e )
      {
        throw new ExcecaoDadoInvalido( e.getCodigo() );
      }
      try
      {
        forma.setDataInicioValidade( dataInicioValidade );
      }
      catch( ExcecaoDataInvalida eidt )
      {
        throw new ExcecaoDadoInvalido( eidt.getCodigo() );
      }
      return forma;
    }
        else if( dados instanceof DadosFormaTEFConvenio )
        {
          // The agreement branch follows the same sequence.
          FormaTEFConvenio forma = new FormaTEFConvenio( dados.getCodigo().getValor(),
                                                         dados.getDescricao().getValor(),
                                                         dados.getIdForma().getValor() );
          montaFormasRecebimento( dados, forma );
          try
          {
            if( dados.getDataUltimaAlteracao() != null )
            forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
          }
          catch( ExcecaoDataInvalida e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
          try
          {
            forma.setDataInicioValidade( dataInicioValidade );
          }
          catch( ExcecaoDataInvalida eidt )
          {
            throw new ExcecaoDadoInvalido( eidt.getCodigo() );
          }
          return forma;
        }
        else if( dados instanceof DadosFormaTEFValePresente )
        {
          // The gift-voucher branch follows the same sequence.
          FormaTEFValePresente forma = new FormaTEFValePresente(  dados.getCodigo().getValor(),
                                                                dados.getDescricao().getValor(),
                      dados.getIdForma().getValor() );
      montaFormasRecebimento( dados, forma );
      try
      {
        if( dados.getDataUltimaAlteracao() != null )
                forma.setDataUltimaAlteracao( dados.getDataUltimaAlteracao().getValor() );
      }
      catch( ExcecaoDataInvalida e )
      {
        throw new ExcecaoDadoInvalido( e.getCodigo() );
      }
      try
      {
        forma.setDataInicioValidade( dataInicioValidade );
      }
      catch( ExcecaoDataInvalida eidt )
      {
        throw new ExcecaoDadoInvalido( eidt.getCodigo() );
      }
      return forma;
    }
      else
          {
              // tipo de forma nao tratado
              return null;
          }
      }
      
        } catch ( ExcecaoDescricaoInvalida idsci ) {
            // A description rejected by any constructor or setter in the branches becomes PAPO03.
            throw new ExcecaoDadoInvalido( DESC_INVALIDA );
        } catch ( ExcecaoStringInvalido idsi ) {
            // A string rejected by a constructor, such as the identifier, becomes PL11.
            throw new ExcecaoDadoInvalido( COD_INVALIDO );
        }
    }//function monta

  /**
   * Fills a newly built form with the shared data. Unlike atualizaFormasRecebimento, the currency,
   * change-form and plan vectors are read as pure additions, and tipoOperacao is ignored for them;
   * only macros honour inclusion, exclusion and alteration. Flags are applied only when their
   * wrapper exists and its altera flag is set.
   */
  private void montaFormasRecebimento(	com.fensaro.info.recebimentos.DadosFormasRecebimento dados,
                                   		com.fensaro.info.recebimentos.FormasRecebimento forma )
        								throws 	ExcecaoDadoInvalido, 
        										ExcecaoErroCAD
  {

    CSIDebug.println( "=====> entrei no montaFormasRecebimento()" );
    int i;

    // These scalar settings copy the value even when it is null, as on the update path.
    if( dados.getAbreGaveta() != null
        && dados.getAbreGaveta().getAltera() )
      forma.setAbreGaveta( dados.getAbreGaveta().getValor() );
    CSIDebug.println( "=====> montaFormasRecebimento() - passei do abre gaveta" );
    if( dados.getLimiteSangria() != null
        && dados.getLimiteSangria().getAltera() )
      forma.setLimiteSangria( dados.getLimiteSangria().getValor() );
    CSIDebug.println( "=====> montaFormasRecebimento() - passei do limite sangria" );
    if( dados.getParcelavel() != null
        && dados.getParcelavel().getAltera() )
      forma.setParcelavel( dados.getParcelavel().getValor() );
    CSIDebug.println( "=====> montaFormasRecebimento() - passei do eh parcelavel" );
    if( dados.getPermiteDataVencimento() != null
        && dados.getPermiteDataVencimento().getAltera() )
      forma.
      	setPermiteDataVencimento( 
      			dados.getPermiteDataVencimento().getValor() );
    
    CSIDebug.println( "=====> montaFormasRecebimento() - passei do permite data de vencimento" );
    if( dados.getIndTipoBordero() != null
            && dados.getIndTipoBordero().getAltera() )
          forma.setIndTipoBordero( dados.getIndTipoBordero().getValor() );
    if( dados.isIndGeraBordero() != null
            && dados.isIndGeraBordero().getAltera() )
          forma.setIndGeraBordero( dados.isIndGeraBordero().getValor() );

    // When the currency wrapper is absent or not flagged, no currency is added at all. An empty
    // flagged vector adds only the default currency; a non-empty one adds each listed currency and
    // no default.
    if( dados.getMoedasDisponiveis() != null
        && dados.getMoedasDisponiveis().getAltera()
        && dados.getMoedasDisponiveis().getValor() != null )
    {
      Vector v = dados.getMoedasDisponiveis().getValor();
      CSIDebug.println( "=====> montaFormasRecebimento() - vou montar as "+v.size()+" moedas" );
      // pega o valor do vetor de moedas disponiveis na forma
      if( v.size() == 0 ) // nao existem moedas disponiveis
      {
        ChaveString chaveMoeda      = new ChaveString( Moeda.COD_MOEDA_PADRAO );
        Moeda       moeda           = null;
        
        try
        {
          moeda = cadastroMoeda.busca( chaveMoeda );
          forma.incluiMoeda(moeda);
        }
        catch( ExcecaoObjetoInexistente coie )
        {
            throw new ExcecaoDadoInvalido( MOEDA_INEXISTENTE );
        }
        catch( ExcecaoObjetoJaExistente oje )
        {
            throw new ExcecaoDadoInvalido( MOEDA_JA_EXISTENTE );
        }
        catch( ExcecaoMoedaInvalida moie )
        {
            throw new ExcecaoDadoInvalido( MOEDA_INVALIDA );
        }
      }
      // inclui cada moeda informada
      for( i = 0; i < v.size(); i++ )
      {
        CSIDebug.println( "=====> montaFormasRecebimento() - vou montar a moeda de numero "+ i );
        DadoOpcaoVetor m = ( DadoOpcaoVetor )v.elementAt( i );
        CSIDebug.println( "=====> montaFormasRecebimento() - moeda 1" );
        if( m.getCodigo() != null )
        {
          CSIDebug.println( "=====> montaFormasRecebimento() - moeda 2" );
          try
          {
            CSIDebug.println( "=====> montaFormasRecebimento() - moeda 3" );
            Moeda moeda = cadastroMoeda.busca( new ChaveString( m.getCodigo() ) );
            CSIDebug.println( "=====> montaFormasRecebimento() - moeda 4" );
            forma.incluiMoeda( moeda );
            CSIDebug.println( "=====> montaFormasRecebimento() - moeda 5" );
          }
          catch( ExcecaoObjetoInexistente choie )
          {
            throw new ExcecaoDadoInvalido( MOEDA_INEXISTENTE );
          }
          catch( ExcecaoObjetoJaExistente moje )
          {
            throw new ExcecaoDadoInvalido( MOEDA_JA_EXISTENTE );
          }
          catch( ExcecaoMoedaInvalida moie )
          {
            throw new ExcecaoDadoInvalido( MOEDA_INVALIDA );
          }
          CSIDebug.println( "=====> montaFormasRecebimento() - moeda 6" );
        }//if
        CSIDebug.println( "=====> montaFormasRecebimento() - moeda 7" );
      }
    CSIDebug.println( "=====> montaFormasRecebimento() - moeda 8" );
    }
    CSIDebug.println( "=====> montaFormasRecebimento() - passei do moedas disponiveis" );

    // CADASTRAR FORMAS DE TROCO
    CSIDebug.println( "=====> montaFormasRecebimento() - dados.getFormasTroco() = "+dados.getFormasTroco() );
    if( dados.getFormasTroco() != null
        && dados.getFormasTroco().getAltera()
        && dados.getFormasTroco().getValor() != null)
    {
      Vector v = dados.getFormasTroco().getValor();
      CSIDebug.println( "=====> montaFormasRecebimento() - vou montar as "+v.size()+" formas de troco");
      for( i = 0; i < v.size(); i++ )
      {
        CSIDebug.println( "=====> montaFormasRecebimento() - vou montar a forma de troco de numero: "+ i );
        DadoOpcaoVetorFormaTroco troco = ( DadoOpcaoVetorFormaTroco )v.elementAt( i );
        CSIDebug.println( "=====> montaFormasRecebimento() - troco: "+ troco );
        CSIDebug.println( "=====> montaFormasRecebimento() - troco.getValor(): "+ troco.getValor() );

        if( troco.getValor() != null )
        {
          DadosFormaTroco dadosFTroco = troco.getValor();
          CSIDebug.println( "=====> montaFormasRecebimento() - dadosFTroco.getFormaTroco(): "+ dadosFTroco.getFormaTroco() );
          CSIDebug.println( "=====> montaFormasRecebimento() - dadosFTroco.getFormaTroco().getValor(): "+ dadosFTroco.getFormaTroco().getValor() );
          
          // The change form's code is parsed outside the try, so a non-numeric value throws
          // NumberFormatException rather than an ExcecaoDadoInvalido.
          int codForma = Integer.parseInt( dadosFTroco.getFormaTroco().getValor() );
          CSIDebug.println( "=====> montaFormasRecebimento() - vou montar a forma de troco de chave: "+codForma );
          try
          {
            FormasRecebimento formaRec;

            ChaveInteira chFormaTroco = new ChaveInteira( codForma );

            // A form may name itself as its change form. Because inclui calls monta before
            // cadastro.inclui, the new form is not stored yet, so its own in-memory object is used
            // instead of a lookup.
            if( chFormaTroco.equals( forma.getChave() ) )
              formaRec = forma;
            else
              formaRec = cadastro.busca( chFormaTroco );

            // cria o elemento
            FormaTroco formaTroco = new FormaTroco( formaRec );
            
            // define os dados do elemento
            formaTroco.setTipoTroco( dadosFTroco.getTipoTroco().getValor() );
            formaTroco.setValorMaximo( dadosFTroco.getValorMaximo().getValor() );
            // coloca em forma
            forma.incluiFormaTroco( formaTroco );
          }
          catch( ExcecaoObjetoInexistente e )
          {
            throw new ExcecaoDadoInvalido( FORMA_INEXISTENTE );
          }
          catch( com.fensaro.info.recebimentos.ExcecaoTipoTrocoInvalido e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
          catch( ExcecaoObjetoJaExistente e  )
          {
            // Unlike the other mappings, the duplicate case keeps the original exception as its
            // cause.
            throw new ExcecaoDadoInvalido(FORMA_JA_EXISTENTE, e );
          }
        }
      }
    }
    CSIDebug.println( "=====> montaFormasRecebimento() - passei do formas de troco" );

    // tratamento das macros
    if( ( dados.getMacros() != null ) && ( dados.getMacros().getValor() != null )
        && dados.getMacros().getAltera() )
    {
      Vector vetorMacros = dados.getMacros().getValor();

      int tamVetor = vetorMacros.size();
      DadoOpcaoVetorStringDuplo dadoMac;

      for( i = 0; i < tamVetor; i++ )
      {
        dadoMac = ( DadoOpcaoVetorStringDuplo )vetorMacros.elementAt( i );
        String operacao = dadoMac.getTipoOperacao();

        if( operacao.equals( "inclusao" ) )
        {
          CSIDebug
          .println( "=====> montaFormasRecebimento() - dadoMac->valor2(COD_MAC)="
                    + dadoMac.getValor2() );
          CSIDebug
          .println( "=====> montaFormasRecebimento() - dadoMac->valor(COMP)="
                    + dadoMac.getValor() );
          try
          {
            forma.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ),
                                       dadoMac.getValor() );
          }
          catch( ExcecaoObjetoJaExistente foje )
          {
            throw new ExcecaoDadoInvalido( foje.getCodigo() );
          }
        }
        else if( operacao.equals( "exclusao" ) )
        {
          try
          {
            forma
            .excluiMacroOperacao( new ChaveString( dadoMac
                .getValor() ) );
          }
          catch( ExcecaoObjetoInexistente foie )
          {
            throw new ExcecaoDadoInvalido();
          }
        }
        else if( operacao.equals( "alteracao" ) )
        {
          try
          {
            // retirar o anterior na alteracao
            forma
            .excluiMacroOperacao( new ChaveString( dadoMac
                .getValor() ) );
          }
          catch( ExcecaoObjetoInexistente foie )
          {
            throw new ExcecaoDadoInvalido();
          }
          CSIDebug
          .println( "=====> montaFormasRecebimento() - ALT-dadoMac->valor2(COD_MAC)="
                    + dadoMac.getValor2() );
          CSIDebug
          .println( "=====> montaFormasRecebimento() - ALT-dadoMac->valor(COMP)="
                    + dadoMac.getValor() );
          try
          {
            forma.incluiMacroOperacao( new ChaveString( dadoMac.getValor2() ),
                                       dadoMac.getValor() );
          }
          catch( ExcecaoObjetoJaExistente e )
          {
            throw new ExcecaoDadoInvalido( e.getCodigo() );
          }
        }
      }
    }

    CSIDebug.println( "=====> montaFormasRecebimento() - passei do macros" );

    // Vincular os planos de pagamento a respectiva forma de recebimento
    if( dados.getConjuntoPlanos() != null
        && dados.getConjuntoPlanos().getAltera()
        && dados.getConjuntoPlanos().getValor() != null )
    {
      Vector v = dados.getConjuntoPlanos().getValor();//vetor de planos de pagamentos montado na interface
      
      CSIDebug.println( "=====> montaFormasRecebimento() - vou montar os "+v.size()+"planos" );
      for( i = 0; i < v.size(); i++ )
      {
        CSIDebug.println("=====> montaFormasRecebimento() - vou montar o plano de indice: " + i);
        DadoOpcaoVetor pl = ( DadoOpcaoVetor )v.elementAt( i );

        if( pl.getCodigo() != null )
        {
        	CSIDebug.println("=====> montaFormasRecebimento() - pl.getCodigo(): " + pl.getCodigo());
            try
            {
              PlanoPagamento plano = cadastroPlanos.busca( new ChaveInteira( Integer
                    .parseInt( pl.getCodigo() ) ) );
              forma.incluiPlano( plano );
            }
            catch( ExcecaoObjetoInexistente oie )
            {
              throw new ExcecaoDadoInvalido( "PL55" );
            }
            catch( ExcecaoObjetoJaExistente jae )
            {
              throw new ExcecaoDadoInvalido( "PL54" );
            }
            catch( ExcecaoPlanoPagamentoInvalido pke )
            {
              throw new ExcecaoDadoInvalido( "PL72" );
            }
        }
      }
    }

    CSIDebug.println( "=====> montaFormasRecebimento() - passei dos planos" );
    
    CSIDebug.println( "=====> montaFormasRecebimento() - FIM" );    
  }

  /**
   * Maps an operation code to a new array of TipoTransacaoBanco pairs and never reads dado. Codes
   * 1 and 3 give two entries, code 2 gives one, and codes 6, 1005, 1006 and 1007 give the same
   * single entry. Any other code throws ExcecaoParametroInvalido.
   */
  public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
    throws ExcecaoParametroInvalido 
    {
      TipoTransacaoBanco[] retorno;
      // Each call builds a fresh array, so a caller may change the result without affecting later
      // calls.
      switch( operacao )
      {
        case 1:
          retorno = new TipoTransacaoBanco[2];
          retorno[0] = new TipoTransacaoBanco( 100, 7 );
          retorno[1] = new TipoTransacaoBanco( 107, 6 );
          break;
        case 2:
          retorno = new TipoTransacaoBanco[1];
          retorno[0] = new TipoTransacaoBanco( 100, 7 );
          break;
        case 3:
          retorno = new TipoTransacaoBanco[2];
          retorno[0] = new TipoTransacaoBanco( 100, 7 );
          retorno[1] = new TipoTransacaoBanco( 107, 6 );
          break;
        case 6:
          retorno = new TipoTransacaoBanco[1];
          retorno[0] = new TipoTransacaoBanco( 100, 6 );
          break;
        case 1005:
          retorno = new TipoTransacaoBanco[1];
          retorno[0] = new TipoTransacaoBanco( 100, 6 );
          break;
        case 1006:
          retorno = new TipoTransacaoBanco[1];
          retorno[0] = new TipoTransacaoBanco( 100, 6 );
          break;
        case 1007:
          retorno = new TipoTransacaoBanco[1];
          retorno[0] = new TipoTransacaoBanco( 100, 6 );
          break;
        default:
          throw new ExcecaoParametroInvalido();
      }
      return retorno;
    }

}//Class
