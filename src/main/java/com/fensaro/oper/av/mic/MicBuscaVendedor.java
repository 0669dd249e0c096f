package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaSolicitaSenha;
import com.fensaro.components.av.screens.TelaSolicitaSenha;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

public class MicBuscaVendedor extends MicroOperacao {
	public final int processa(
			Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
				
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		
		int retorno = MIC_RETORNO_OK;
		//pegando AV e CMOS
		try { 
			av = (AV) componente; cmos = (GerenciadorCMOSAv) control.getCmos(); 
		} 
		catch (ClassCastException e) { 
			//Gera uma exceção Transacao Erro Dado Inválido.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
			
			//Chama o método que trata a exceção
			componente.trataExcecaoMic(transacaoErro,
				"ERRO_DADO_INVALIDO");
			return MIC_RETORNO_ALTERNATIVA_DOIS;				
		}
		//FIM - pegando AV e CMOS
		
		//pegando Frame Manager e dicionário
		GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto	cCodigoVendedor = null,
						cNomeVendedor = null;
		String codigoVendedor = "";
		
		try { 
			cCodigoVendedor = (CampoCompleto)conj.getCampo("VENDEDOR_PEDIDO");
			cNomeVendedor = (CampoCompleto)conj.getCampo("NOME_VEND_PED");

			codigoVendedor = ((CampoDisplay)cCodigoVendedor).getValorAtual(); 

			CSIDebug.println("MicBuscaVendedor::processa -> peguei o campo CodigoVendedor: "+codigoVendedor);
		} 
		catch (ExcecaoCampoNaoEncontrado e) {
			//Gera uma exceção Transacao Erro Dado Inválido.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
			
			//Chama o método que trata a exceção
			componente.trataExcecaoMic(transacaoErro,
				"ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicConsultaVendedorAV::processa -> campo nao encontrado");
			return MIC_RETORNO_ALTERNATIVA_DOIS;				
		}
		//FIM - pegando Frame Manager e dicionário
		
		//chaveVendedor e usuário
		CADBancoProdutos bd = null;
		Usuario usuario = null;
		// An empty field value still builds a key and goes to the lookup. The lookup then decides
		// whether that is a missing user.
		ChaveString chaveVendedor = new ChaveString(codigoVendedor);
		//Fim - chaveVendedor e usuário
		
		//busca usuário, obtendo-o OU EXIBE TELA DE ERRO
		try {
			bd = av.getConcentradorCadastros().getCadastroBancoProdutos();
			// The user lookup runs inside a transaction on the product registry. Every failing
			// path below rolls it back and swallows any error from the rollback, so that failure
			// cannot hide the original one.
			bd.beginTransaction(6);

			CadastroUsuarios cadUsuario = componente.getConcentradorCadastros().getCadastroUsuarios();
			usuario = cadUsuario.busca(chaveVendedor);
		
			bd.commitTransaction();
		}
		
		catch (ExcecaoObjetoInexistente inexistente) {
			
			try{
				// A missing seller is not fatal. The CMOS seller and both screen fields are
				// cleared so no earlier seller stays attached to the order, and ALTERNATIVA_UM is
				// returned instead of ALTERNATIVA_DOIS.
				bd.rollbackTransaction();
			} catch (Exception ex) {}
			
			//seta null para vendedor
			cmos.setVendedorPedido(null);
			
			//deixa os campos do FrameManager em branco
			((CampoDisplay)cCodigoVendedor).setValorAtual("");
			((CampoDisplay)cNomeVendedor).setValorAtual("");
			//FIM - deixa os campos do FrameManager em branco
			
			//exibe a tela de usuario inexistente
			av.trataExcecaoMic("ERRO_VENDEDOR_INEXISTENTE");
			//FIM - exibe a tela de usuario inexistente

			CSIDebug.println("MicBuscaVendedor::processa -> OBJETO INEXISTENTE ( vou retornar ALTERNATIVA_UM )");
			//retorna alternativa um
			retorno = MIC_RETORNO_ALTERNATIVA_UM;
		}
		
		catch (ExcecaoLocal e) {
			
			try{
				bd.rollbackTransaction();
			} catch (Exception ex) {}

			//Gera uma exceção Transacao Erro BD.
			TransacaoErroBd transacaoErro = TransacaoErroBd
				.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
			
			//Chama o método que trata a exceção
			componente.trataExcecaoMic(transacaoErro,
				"ERRO_BD_PRODUTOS");
			return MIC_RETORNO_ALTERNATIVA_DOIS;				
		}
		catch (ExcecaoNaoLocal e) {
			
			try{
				bd.rollbackTransaction();
			} catch (Exception ex) {}

			//Gera uma exceção Transacao Erro BD.
			TransacaoErroBd transacaoErro = TransacaoErroBd
				.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
			
			//Chama o método que trata a exceção
			componente.trataExcecaoMic(transacaoErro,
				"ERRO_BD_PRODUTOS");
			return MIC_RETORNO_ALTERNATIVA_DOIS;				
		}
		//FIM - busca usuário, obtendo-o OU EXIBE TELA DE ERRO
		
		if (retorno != MicroOperacao.MIC_RETORNO_ALTERNATIVA_UM) {
			//Verifica se é Usuario Funcionário, ou não
			if (usuario instanceof UsuarioFuncionario && usuario.getFuncaoExercida().getCodigo().equals("1")) {
				CSIDebug.println("MicBuscaVendedor::processa -> Eh USUARIO_FUNCIONARIO");
				//atualiza o valor do vendedor no cmos
				cmos.setVendedorPedido(usuario);
				av.setOperadorAtual(usuario);
	
				((CampoDisplay)cCodigoVendedor).setValorAtual(usuario.getCodigo());
				((CampoDisplay)cNomeVendedor).setValorAtual(usuario.getNome());
			}	
			else {

				cmos.setVendedorPedido(null);

				((CampoDisplay)cCodigoVendedor).setValorAtual("");
				((CampoDisplay)cNomeVendedor).setValorAtual("");
							
				av.trataExcecaoMic("ERRO_VENDEDOR_INEXISTENTE");
				CSIDebug.println("MicBuscaVendedor::processa -> NAO Eh USUARIO_FUNCIONARIO ( vou retornar ALTERNATIVA_UM )");
				//	retorna alternativa um
				retorno = MicroOperacao.MIC_RETORNO_ALTERNATIVA_UM;
				
			}
		}
//re-constroi a telaprincipalav
		try {
			// The main screen is rebuilt on both the found and not-found paths, so the cleared or
			// filled seller fields are shown. A failure here overrides either result with
			// ALTERNATIVA_DOIS.
			gerFrame.exibeTelaInvertida("telaprincipalav",dic);
		}
		catch (ExcecaoLocal e1) {
			//Gera uma exceção Transacao Erro ao montar a tela
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao(
					"Dado inválido",
					e1,
					av.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					av.getNumeroTransacao(),
					av.getConfiguracao().getNumeroComponente(),
					av.getConfiguracao().getCodigoLoja());
			
			//Chama o método que trata a exceção
			componente.trataExcecaoMic(transacaoErro,
				"ERRO_DADO_INVALIDO");
			return MIC_RETORNO_ALTERNATIVA_DOIS;				
		}			

		// Viewing an order stops here, after the seller fields are filled, so the password screen
		// is never shown and the status from the lookup is returned unchanged.
		if(evento.getIdEvento().equals("VISUALIZAR_PEDIDO"))
			return retorno;
		
		// A password is asked for only when a valid seller was set. ALTERNATIVA_UM from the lookup
		// skips it.
		if (retorno != MicroOperacao.MIC_RETORNO_ALTERNATIVA_UM) {
			try {			
				retorno = solicitaSenhaUsuario(gerFrame, usuario);			
			}
			catch (ExcecaoSenhaInvalida invalida) {
				
				// Mostra mensagem de Senha Inválida
				av.trataExcecaoMic(SENHA_INVALIDA);
				
				// A wrong password returns ALTERNATIVA_UM but leaves the seller already written to
				// CMOS and to the operator.
				return MicroOperacao.MIC_RETORNO_ALTERNATIVA_UM;
			}
		}
		//FIM - Solicita senha
		
		return retorno;
	}
	
	private static String SENHA_INVALIDA = "SENHA_INVALIDA"; 

	private int solicitaSenhaUsuario(GerenciadorFramesCSI gerFrame, Usuario usuario) throws ExcecaoSenhaInvalida 
	{

		// The check is on only when the parameter reads "true", ignoring case and surrounding
		// spaces. Any other value skips the prompt and returns OK.
		boolean validaSenhaVendedor = (ParametrosGeraisPDV.getDescricao("SOLICITA_SENHA_VENDEDOR_AV").toLowerCase().trim().equals("true"));
		CSIDebug.println("MicBuscaVendedor.solicitaSenhaUsuario="+validaSenhaVendedor);
		if(validaSenhaVendedor)
		{	
			TelaSolicitaSenha telaSolicitaSenha = new TelaSolicitaSenha(gerFrame.getFrame());
			RetornoTelaSolicitaSenha retornoTela = telaSolicitaSenha.play();
			
			//se voltar, retorna alternativa dois
			if (retornoTela.getTipoRetorno() == 1)
				return MicroOperacao.MIC_RETORNO_ALTERNATIVA_DOIS;
				
			//verificando se a senha confere
			String senhaCorreta = usuario.getSenhaDecriptografada();
			String senhaUsuario = retornoTela.getSenha();
			
			// The typed password is the receiver, so a null from the screen would throw here
			// rather than count as a mismatch.
			if(senhaUsuario.equals(senhaCorreta)) {
				return MicroOperacao.MIC_RETORNO_OK;
			} else {
				throw new ExcecaoSenhaInvalida();
			}
		}
		return MicroOperacao.MIC_RETORNO_OK;
	}
}
