package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/*** 
* Classe que controla a execucao da micro-operacao que exibe na tela os planos de pagamento que estao habilitados para uso.
*/
public class MicExibePlanosDisponiveis extends MicroOperacao
{
   /**
   * String utilizada para identificar o CampoArray referente a fita de planos de pagamento em diponibilizados para o operador.
   */
   private static final String PLANOS_PAGAMENTO = "PLANOS";

   /**
   * String utilizada para identificar a tela em uso
   */
   private static final String TELA = "planosDisponiveis";

   /**
   * String utilizada para identificar o campo que possui o codigo de um plano de pagamento a ser exibido em tela.
   */
   private static final String CODIGO_PLANO = "CODIGO_PLANO";

   /**
   * String utilizada para identificar o campo que possui o nome de um plano de pagamento a ser exibido em tela.
   */
   private static final String NOME_PLANO_PAGAMENTO = "NOME_PLANO_PAGAMENTO";

   /*** 
   * String utilizada para identificar a mensagem existente no arquivo mensagensPDV.
   */
   private static final String PAGINA_ANTERIOR = "PDV126";

   /*** 
   * String utilizada para identificar a mensagem existente no arquivo mensagensPDV.
   */
   private static final String SAI_TELA = "PDV125";

   /*** 
   * String utilizada para identificar a mensagem existente no arquivo mensagensPDV.
   */
   private static final String PROXIMA_PAGINA = "PDV124";


   /*** 
   * String utilizada para identificar a mensagem de erro existente no arquivo mensagensPDV.
   */
   private static final String CAMPO_FALTANDO = "ENVRP11";

   /**
   * Variavel global utilizada para guardar a mensagem de erro da transacao que sera exibida na camada acima
   * caso o metodo exibeTela entre em alguma excecao nao local
   */
   private TransacaoErro transacaoErroGenerico;

   /**
   * Variavel global utilizada para guardar o codigo da mensagem que sera colocada no display da camada acima
   * caso o metodo exibeTela entre em alguma excecao nao local
   */
   private String codigoMensagemGenerico;

   /**
   * String utilizada para identificar a mensagem de erro existente no arquivo mensagensPDV.
   */
   private static final String ERRO_ACESSO_PLANOS_PAGAMENTO = "PDV161";

   /*** 
   * Metodo criado para tratar a exibicao de um plano de pagamento em tela. Sera identificado as informacoes necessarias dentro do Dicionario e imediatamente montado
   * o preenchimento para exibicao dos planos disponiveis.
   * @param pos PDV ao qual a venda esta vinculada.
   * @param dic Dicionario com as informacoes que serao exibidas em tela.
   * @param control Controlador de perifericos.
   * @param planosDisponiveis Todos os planos de pagamentos que estao disponiveis para uso.
   */
   public final int exibeTela(PDV pos, Dicionario dic, ControladorPerifericos control, PlanoPagamento[] planosDisponiveis) throws ExcecaoNaoLocal
   {
	  CampoArray arrayPlanos=null;
	  try
	  {
		// The cast assumes the PLANOS field is a CampoArray; any other field type raises
		// ClassCastException, which this catch does not handle.
		arrayPlanos = (CampoArray)(dic.getConjuntoCampos()).getCampo(PLANOS_PAGAMENTO);
	  }
	  catch(ExcecaoLocal e)
	  {
		// The error and message code are kept in fields so that processa can report them after it
		// catches the rethrown ExcecaoNaoLocal.
		this.transacaoErroGenerico=TransacaoErroDadoInvalido.getTransacao(
			   "Campo do dicionário não encontrado",
			   e,
			   pos.getEstadoMacroOperacao(),
			   new String[]{this.getClass().getName()},
			   pos.getNumeroTransacao(),
			   pos.getConfiguracao().getNumeroComponente(),
			   pos.getConfiguracao().getCodigoLoja()
		);
		this.codigoMensagemGenerico="ERRO18";
		throw new ExcecaoNaoLocal(e);
	  }
	  Campo estrutura=arrayPlanos.getEstrutura();
	  Campo compostoArray = null;
	  ConjuntoCampo valores = new ConjuntoCampo();
	  Enumeration campos = null;
	  VetorString cod = new VetorString();
	  VetorString nome = new VetorString();
	  if (planosDisponiveis.length > 0)
	  {
		// o indice so avanca quando o plano foi incluido
		for (int i = 0; i < planosDisponiveis.length; )
		{
		  compostoArray = null;
		  // Each plan gets a fresh copy of the structure's unit fields, so rows share no field
		  // objects and each holds its own values.
		  if (estrutura != null && estrutura instanceof CampoComposto)
		  {
			  ConjuntoCampoUnitario composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
			  ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
			  campos = composto.elementos();
			  CampoUnitario cpUnitario = null;
			  CampoDisplay cpCompleto = null;
			  while (campos.hasMoreElements())
			  {
				Campo campo = (Campo)campos.nextElement();
				if (campo instanceof CampoUnitario)
				{
				  cpUnitario = (CampoUnitario)campo;
				  // Only the CODIGO_PLANO and NOME_PLANO_PAGAMENTO fields receive a value; other
				  // unit fields are copied with name, description and category only.
				  cpCompleto = new CampoCompleto();
				  cpCompleto.setNome(cpUnitario.getNome());
				  cpCompleto.setDescricao(cpUnitario.getDescricao());
				  cpCompleto.setCategoria(cpUnitario.getCategoria());
				  if (cpCompleto.getNome().equals(CODIGO_PLANO))
				  {
					cpCompleto.setValorAtual(String.valueOf(planosDisponiveis[i].getCodigo()));
				  }
				  if (cpCompleto.getNome().equals(NOME_PLANO_PAGAMENTO))
				  {
					cpCompleto.setValorAtual(planosDisponiveis[i].getNome());
				  }
				}
				// For an element that is not a CampoUnitario, cpCompleto still holds the previous
				// field's object, so it is included a second time. If the first element is not
				// unitary, null is included.
				valoresUnitarios.inclui(cpCompleto);
			  }
			  compostoArray = new CampoComposto();
			  compostoArray.setNome(estrutura.getNome());
			  compostoArray.setDescricao(estrutura.getDescricao());
			  ((CampoComposto)compostoArray).setConjuntoCamposUnitarios(valoresUnitarios);
		  }
		  if (compostoArray != null)
		  {
			valores.inclui(compostoArray);
			i++;
		  }
		}
		// This replaces whatever rows the array held before, so the screen shows exactly the plans
		// passed in, in the order given.
		arrayPlanos.setConjuntoDeCampos(valores);
		boolean sai = false;
		try
	    {
		  // The screen is drawn from pos.getDicionario(), while paging below uses dic. Both are
		  // the same object only when the caller passes the PDV's own dictionary, as processa
		  // does.
		  pos.getGerenciadorFrames().exibeTela(TELA, pos.getDicionario());
	    }
		catch(ExcecaoLocal e)
		{
		  this.transacaoErroGenerico=TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						e,
						pos.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						pos.getNumeroTransacao(),
						pos.getConfiguracao().getNumeroComponente(),
						pos.getConfiguracao().getCodigoLoja()
		  );
		  this.codigoMensagemGenerico="ERRO18";
		  throw new ExcecaoNaoLocal(e);
		}
		// The loop only ends when VOLTA is pressed on the first page. ENTRA on the last page and
		// every other key just redraw the operator hints and read again.
		do
		{
		  // Two hint lines are shown on the first page, exit and next page. The second hint is
		  // shown even when there is only one page.
		  if(pos.getGerenciadorFrames().isPrimeiraPagina() )
		  {
			try
			{
			  control.limpaDisplay("Operador");
			  control.imprimeDisplayOperador(MensagensPDV.getDescricao(SAI_TELA),"",0,0);
			  control.imprimeDisplayOperador(MensagensPDV.getDescricao(PROXIMA_PAGINA),"",1,0);
			}
			catch (ExcecaoNaoLocal e)
			{
			  this.transacaoErroGenerico=TransacaoErroPerifericos.getTransacao(
				  "Erro ocorrido no Display",
				  e,
				  pos.getEstadoMacroOperacao(),
				  new String[]{this.getClass().getName()},
				  pos.getNumeroTransacao(),
				  pos.getConfiguracao().getNumeroComponente(),
				  pos.getConfiguracao().getCodigoLoja()
			  );
			  this.codigoMensagemGenerico="ERRO2";
			  throw e;
			}
		  }
		  else
		  {
			// Middle pages show previous and next. The last page shows only previous.
			if(pos.getGerenciadorFrames().temMaisPaginas(dic) )
			{
			  try
			  {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(PAGINA_ANTERIOR),"",0,0);
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(PROXIMA_PAGINA),"",1,0);
			  }
			  catch (ExcecaoNaoLocal e)
			  {
				this.transacaoErroGenerico=TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display",
					e,
					pos.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					pos.getNumeroTransacao(),
					pos.getConfiguracao().getNumeroComponente(),
					pos.getConfiguracao().getCodigoLoja()
				);
				this.codigoMensagemGenerico="ERRO2";
				throw e;
			  }
			}
			else
			{
			  try
			  {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(PAGINA_ANTERIOR),"",0,0);
			  }
			  catch (ExcecaoNaoLocal e)
			  {
				this.transacaoErroGenerico=TransacaoErroPerifericos.getTransacao(
					 "Erro ocorrido no Display",
					 e,
					 pos.getEstadoMacroOperacao(),
					 new String[]{this.getClass().getName()},
					 pos.getNumeroTransacao(),
					 pos.getConfiguracao().getNumeroComponente(),
					 pos.getConfiguracao().getCodigoLoja()
				);
				this.codigoMensagemGenerico="ERRO2";
				throw e;
			  }
			}
		  }
		  EventoTeclado ev=null;
		  try
		  {
			// Blocks until the keyboard returns an event. The result is cast straight to
			// EventoTeclado, and a null event would fail when its key is read.
			ev = (EventoTeclado)control.leDados(new long[] {1L} );
		  }
		  catch (ExcecaoNaoLocal e)
		  {
			this.transacaoErroGenerico=TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Teclado",
				e,
				pos.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()},
				pos.getNumeroTransacao(),
				pos.getConfiguracao().getNumeroComponente(),
				pos.getConfiguracao().getCodigoLoja()
			);
			this.codigoMensagemGenerico="ERRO8";
			throw e;
		  }
		  String tecla = ev.getTeclaFinalizadora();
		  if (tecla.equals("ENTRA") )
		  {
			// ENTRA on the last page leaves the page unchanged.
			if(pos.getGerenciadorFrames().temMaisPaginas(dic) )
			{
			  pos.getGerenciadorFrames().proximaPagina();
			  pos.getGerenciadorFrames().preencheTela(dic);
			}
		  }
		  else
		  {
			if (tecla.equals("VOLTA") )
			{
			  // VOLTA on the first page leaves the screen; on any other page it moves back one
			  // page.
			  if(pos.getGerenciadorFrames().isPrimeiraPagina() )
			  {
				sai = true;
			  }
			  else
			  {
				pos.getGerenciadorFrames().voltaPagina();
				pos.getGerenciadorFrames().preencheTela(dic);
			  }
			}
		  }
		}
		while (!sai);
	  }
	  else
	  {
            // With no valid plans the screen is never shown; only the operator display is cleared.
            try
            {
              control.limpaDisplay("Operador");
              return 0;
            }
            catch (ExcecaoNaoLocal e)
            {
              this.transacaoErroGenerico=TransacaoErroPerifericos.getTransacao(
                  "Erro ocorrido no Display",
                  e,
                  pos.getEstadoMacroOperacao(),
                  new String[]{this.getClass().getName()},
                  pos.getNumeroTransacao(),
                  pos.getConfiguracao().getNumeroComponente(),
                  pos.getConfiguracao().getCodigoLoja()
              );
              this.codigoMensagemGenerico="ERRO2";
              throw e;
            }
	  }
      // Always returns 0; failures are signalled only by the rethrown exception and the stored
      // error fields.
      return 0;
   }

   /**
   * Metodo de processo da micro-operacao de Exibe Planos Disponiveis. Esta operacao visa exibir todos os planos que estao
   * disponiveis para uso em tela para que o operador possa escolher entre eles um pagamento aos clientes.
   * @param componente Componente identificado. Neste caso, sera o PDV.
   * @param ete EventoTransicaoEstado do operador.
   * @param pop Estrutura onde esta contido parametros para otimizar a operacao.
   */
   public final int processa(Componente componente, EventoTransicaoEstado ete, ParametroMacroOperacao pop)
   {
	  if (componente instanceof PDV)
	  {
		PDV pos = (PDV)componente;
		Dicionario dic = pos.getDicionario();
		ControladorPerifericos control = pos.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		Iterator i = null;
		//consultando banco de produtos para obter os planos que satisfaçam
		//as condições
		try
		{
		 // Verifica o plano a partir de dados registrados no Banco de produtos.
		 pos.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		 try
		 {
			CadastroPlanoPagamento cad = pos.getConcentradorCadastros().getCadastroPlanoPagamento();
			i = cad.buscaPlanosOrdPesoPDV().iterator();
		 }
		 catch (ExcecaoLocal e1)
		 {
			try
			{
			  pos.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoLocal ex) {}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos",
				e1,
				componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 0;
		 }
		 catch (ExcecaoNaoLocal e)
		 {
			try
			{
			  pos.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoLocal ex) {}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de produtos",
				e,
				componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 0;
		 }
		 // A commit failure as ExcecaoLocal is handled by the outer catch, which attempts a
		 // rollback too.
		 pos.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
          }
          catch (ExcecaoLocal e2)
          {
            try
            {
              pos.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoLocal ex) {}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
              "Erro no acesso ao banco de produtos",
              e2,
              componente.getEstadoMacroOperacao(),
              new String[]{this.getClass().getName()},
              componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja()
            );
            componente.trataExcecaoMic(transacaoErro,"ERRO12");
            return 0;
          }
		 // depois de obtidos os planos validos do banco. Verificar aqui os outros criterios
		 boolean plValido = true;
		 Vector plValidos = new Vector();
		 PlanoPagamento plano = null;
		 Data dataMov = componente.getDataMovimento();
		 CSIBigDecimal valor = cmos.getTotalDivida();
		 Funcao funcao = cmos.getOperador().getFuncaoExercida();
		 // Each plan is checked against the current debt total, the movement date and the
		 // operator's role. An invalid plan is reported and then skipped, so one bad plan does not
		 // stop the rest.
		 while (i.hasNext())
		 {
			plValido = true;
			try
			{
			  plano = (PlanoPagamento)i.next();
			  plano.podeProcessar(valor,dataMov,funcao,cmos.getOperador());
			}
			catch (ExcecaoPlanoPagamentoInvalido ve)
			{
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
				"Plano Inválido",
				ve,
				componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(transacaoErro);
			plValido = false;
			}
			if (plValido) {
				plValidos.add(plano);
			}
		 }
		 // The order of the query, sorted by weight, is kept in the array passed to the screen.
		 PlanoPagamento[] planosValidos = new PlanoPagamento[plValidos.size()];
		 for (int j=0; j<planosValidos.length; j++) {
			planosValidos[j] = (PlanoPagamento)plValidos.elementAt(j);
		 }
		try
                {
		  this.exibeTela(pos, dic, control, planosValidos);
		}
		catch (ExcecaoNaoLocal e)
                {
                  // The fields set by exibeTela supply the error and message code for the failure
                  // that stopped it.
                  componente.trataExcecaoMic(this.transacaoErroGenerico, this.codigoMensagemGenerico);
                }
	 }
	 else 
     {
        // A component that is not a PDV is reported as an invalid cast, and nothing is shown.
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
               "Cast inválido",
               new ExcecaoObjetoInvalido(),
               componente.getEstadoMacroOperacao(),
               new String[]{this.getClass().getName()},
               componente.getNumeroTransacao(),
               componente.getConfiguracao().getNumeroComponente(),
               componente.getConfiguracao().getCodigoLoja()
           ); 
        componente.trataExcecaoMic(transacaoErro,"ERRO18"); 
    }
	return 0;
   }
}
