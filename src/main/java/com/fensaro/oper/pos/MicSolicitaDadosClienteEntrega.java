package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaCadClienteEntrega;
import com.fensaro.components.pointOfSale.screens.TelaCadastroClienteEntrega;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadosProfissionais;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.InformacoesEntrega;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * MicSolicitaDadosClienteEntrega.
 */
public class MicSolicitaDadosClienteEntrega extends MicroOperacao
{
	/**
	 * Returns 0 when the screen is confirmed, even if name or CPF/CGC is missing and nothing is
	 * written, and 2 when the screen is left any other way or a database step fails.
	 */
	public final int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao param)
	{
		// Este valor será retornado na função, e depois será tratado...
		int retornoFuncao = 0;

		CSIDebug.println("####### Solicitando Dados do ClienteEntrega #######");

		// Objeto para transacoes
		com.fensaro.info.transacoes.venda.TransacaoVenda transacao;
		// Objeto para gerenciar a CMOS
		GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS)componente.getPerifericos().getCmos();

		// Objeto estado.
		String uf = "";

		// Tenta buscar o estado no banco de dados
		try
		{
			// A failed lookup is only logged; the screen then opens with an empty UF instead of
			// aborting the operation.
			uf = this.buscaUF(componente);
			CSIDebug.println("####### Estado = " + uf);
		}
		catch(com.fensaro.services.exceptions.ExcecaoP2k exc)
		{
			CSIDebug.println("Excecao na busca do estado...");
		}

		// Chama a tela de entrada.
		TelaCadastroClienteEntrega tela = new TelaCadastroClienteEntrega(uf);

		// Recolhe o retorno da tela
		RetornoTelaCadClienteEntrega retorno = tela.play();

		CSIDebug.println("## RETORNO DA TELA DE CADASTRO DE CLIENTE ENTREGA#");
		CSIDebug.println(retorno.toString());
		CSIDebug.println("##################################################");

		// Separa e verifica os dados capturados
		if(retorno.getTipoRetorno() == 0)
		{
			// Dados do cliente
			String nome = retorno.getNome();
			// Both this and the name must be non-null before anything is written to the
			// transaction.
			CodigoPessoa codigoPessoa = retorno.getCPFCGC();
			String identidade = retorno.getRg();
			Endereco endereco = retorno.getEnderecoCliente();
			String telefone = retorno.getTelefone();
			Data dataNascimento = retorno.getDataNascimento();
			String ocupacao = retorno.getOcupação();
			String estadoCivil = retorno.getEstadoCivil();
			// dados da entrega
			Endereco enderecoEntrega = retorno.getEnderecoEntrega();
			String nomeRecebedor = retorno.getNomeRecebedor();
			String referencia = retorno.getReferencia();

			// Validando alguns campos...
			if((codigoPessoa != null) && (nome != null))
			{
				// Variavel para o banco !
				com.fensaro.services.dal.transacoes.CADBancoTransacoes cadBanco = null;

				// Objeto para gravar a transacao no log.
				TLogVenda cadastro = null;

				// Objeto para concentrador de cadastros.
				com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();

				// Busca do concentrador o cadastro para escrever no log.
				try
				{
					concentrador.getCadastroTransacoes();
					cadastro = concentrador.getCadastroTransacoesVenda();
				}
				catch(ExcecaoCADFatal fatal)
				{
					// Houve um erro catastrofico.
					ExcecaoP2k trata = fatal;
					TransacaoErroBd tp = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",trata,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(tp,"ERRO13");
					return 2;
				}

				// Busca a transacao e guarda no log.
				try
				{
					// Busca do concentrador o cadastro para fazer um Begin Transaction
					cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

					// Inicia a transacao...
					cadBanco.beginTransaction(7);

					// Busca a TransacaoVenda do banco de dados
					ChaveTransacao chaveTransacao = gerenciadorCMOS.getChaveTransacao();

					// Recolhe a transacao
					transacao = (TransacaoVenda)cadastro.busca(chaveTransacao);

					// Grava os dados do cliente na transacao

					// Grava o CPF ou o CGC dependendo do tipo recebido
					CSIDebug.println("CPF/CGC = " + codigoPessoa.toString());
					// Stays null when the code is neither a CGC nor a CPF, and the next lines then
					// call methods on a client without a person.
					Pessoa p = null;
					if(codigoPessoa instanceof CGC)
						p = new PessoaJuridica((CGC)codigoPessoa);
					else
						if(codigoPessoa instanceof CPF)
							p = new PessoaFisica((CPF)codigoPessoa);

					// The client is built fresh here, so any client already set on the transaction
					// is replaced when setClienteTransacao runs.
					ClienteTransacao ct = new ClienteTransacao(p);

					// Seta nome para o cliente
					CSIDebug.println("Nome = " + nome);
					ct.getPessoa().setNome(nome);
					// Seta o endereço do cliente
					if(endereco != null)
					{
						CSIDebug.println("Endereco = " + endereco.toString());
						ct.setEnderecoComercial(endereco);
					}
					// Seta o código externo ou cartão fidelidade do cliente na transação

					// Recebe o codigo externo
					String ext = gerenciadorCMOS.getCodigoExterno();
					// Goes straight to standard output, unlike the other traces, which use
					// CSIDebug.
					System.out.println("codigoExterno = " + ext);
					// With no external code in the CMOS, ten blanks are stored so the client
					// always carries a value of that width.
					if(ext == null)
						ext = com.fensaro.util.StringUtil.completaString("",10, ' ', true);

					// Seta o código cliente.
					CSIDebug.println("codigoExterno = >" + ext + "<");
					ct.setCodigoExterno(ext);

					// Seta o telefone do cliente.
					ct.getPessoa().setTelefone(new Telefone("",telefone,""));

					// Seta os dados que o tipo POSTO precisa.
					if(ct.getPessoa() instanceof PessoaFisica)
					{
						// Seta a identidade (RG)
						Identidade ident = new Identidade(identidade);
						((PessoaFisica)ct.getPessoa()).setIdentidade(ident);
						// Seta a data de nascimento
						((PessoaFisica)ct.getPessoa()).setDataNascimento(dataNascimento);
						// Seta os dados profissionais.
						DadosProfissionais dados = new DadosProfissionais();
						// Only the job title of the professional data is filled; every other field
						// keeps its default.
						dados.setCargo(ocupacao);
						((PessoaFisica)ct.getPessoa()).setInfoProfissional(dados);
						// Seta o estado civil
						((PessoaFisica)ct.getPessoa()).setEstadoCivil(estadoCivil);
					}
					// Seta o cliente
					transacao.setClienteTransacao(ct);

					// Grava os dados da transacao para entrega na CMOS
					int id = gerenciadorCMOS.getContadorEventoTransacao();

					// Seta o evento da transacao.
					InformacoesEntrega inf = new InformacoesEntrega(String.valueOf(id),new Hora(),enderecoEntrega);
					// Receiver and reference are copied as typed; null values are not filtered.
					inf.setNomeRecebedor(nomeRecebedor);
					inf.setReferencia(referencia);

					// Seta o evento da transacao no gerenciador CMOS
					gerenciadorCMOS.setEventoTransacao(id,inf);

					// Atualiza o contador de eventos
					gerenciadorCMOS.setContadorEventoTransacao(++id);

					// seta o evento na transacao.
					transacao.incluiEvento(inf);

					// Fecha a transacao !
					cadBanco.commitTransaction();
				}
				catch(com.fensaro.services.exceptions.ExcecaoLocal e)
				{
					try{cadBanco.rollbackTransaction();}catch(Exception exc){}

					// Before this report is built, the rollback keeps a partial write from being
					// committed later, and any error from the rollback itself is dropped so the
					// original failure is the one reported.
					TransacaoErroBd tp = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(tp,"ERRO13");
					return 2;
				}
				catch(com.fensaro.services.exceptions.ExcecaoNaoLocal e)
				{
					try{cadBanco.rollbackTransaction();}catch(Exception exc){}

					// Same handling as the branch above, for the other exception type raised
					// during the write.
					TransacaoErroBd tp = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(tp,"ERRO13");
					return 2;
				}

			}

			// Sinaliza sucesso na macro.
			retornoFuncao = 0;
		}
		else
			retornoFuncao = 2;

		CSIDebug.println("##################################################");

		return retornoFuncao;
	}

	/**
	 * Busca a sigla da UF é mais rapido se jah estah na CMOS.
	 */
	private String buscaUF(Componente componente)throws com.fensaro.services.exceptions.ExcecaoP2k
	{
		// Recebe o numero da loja
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();

		// Recebe o objeto da CMOS
		GerenciadorCMOSComponente gStatusPDV = componente.getPerifericos().getCmos();

		// Este objeto serah usado para gerenciar o banco de dados....
		com.fensaro.services.dal.lojas.CADBancoLojas cadBanco;
		// Este objeto serah usado para fazer buscas no banco de dados...
		CadastroLoja cadastro;
		// Este objeto serah usado para guardar a loja
		com.fensaro.info.estruturaEmpresa.Loja loja;

		// The CMOS copy is used first; an empty string counts as missing and triggers the database
		// lookup.
		String uf = null;

		// Tenta buscar o UF na CMOS
		uf = gStatusPDV.getUF();

		// Verifica se encontrou o UF na CMOS. Se não encontrou ele busca pela uf do banco.
		if(uf == null || (uf != null && uf.length() == 0))
		{
			// Inicia a variavel para loja
			loja = null;

			// Recebe do concentrador o objeto do banco.
			try
			{
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoLojas();

				// Recebe o manipulador para cadastros.
				cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			}
			catch(com.fensaro.services.exceptions.ExcecaoP2k e)
			{
				// Ops deu um erro (fatal) no acesso ao banco de dados
				TransacaoErroBd tp = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(tp,"ERRO20");
				throw e;
			}

			// Faz a busca da loja no banco e armazena o UF.
			try
			{
				// The begin, search and commit form one unit, so a failure anywhere rolls back and
				// the exception reaches the caller, where it is logged and processing goes on
				// without a UF.
				cadBanco.beginTransaction(6);

				loja = (com.fensaro.info.estruturaEmpresa.Loja)cadastro.busca(new com.fensaro.info.tiposGerais.ChaveString(codigoLoja));

				cadBanco.commitTransaction();
			}
			catch(com.fensaro.services.exceptions.ExcecaoP2k e)
			{
				try
				{cadBanco.rollbackTransaction();}
				catch(Exception exc)
				{}

				// Ops deu um erro no acesso ao banco de dados
				com.fensaro.info.transacoes.erro.TransacaoErroBd tp = com.fensaro.info.transacoes.erro.TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				// The error record is built but not handed to trataExcecaoMic here, unlike the
				// earlier failure, which is reported with ERRO20.
				throw e;
			}

			// Neste ponto a loja estah inicializada.
			uf = loja.getEndereco().getUF();
			// Pegou do banco !
			CSIDebug.println("MicVendaProduto :: buscaUF() :: Pegou o uf do banco!!!",3);
		}

		// UF encontrado...
		CSIDebug.println("MicVendaProduto :: buscaUF() :: uf = " + uf,3);

		// Retorna o UF.
		return uf;
	}
}
