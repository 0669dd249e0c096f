/*
 * Attaches customer data to the sale transactions recorded for an authorised fiscal coupon, but
 * only when the sale is in pending payment and a receipt uses form code 998. processa reads all
 * its inputs from the component's CMOS manager: the pending flag, the receipt list, the
 * operation-value map holding transaction keys, the crediário customer data, and the customer
 * identification with its mode. For each stored key it opens a database transaction, loads the
 * sale, builds or updates a ClienteTransacaoExtensivel (person, address, phone, card or contract
 * number, numeric identification mode), sets it on the sale and commits. verificaTipoPessoa turns
 * the document string into a CPF or CGC. Errors go through trataExcecaoMic and end processing with
 * 2; other exits return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EnderecoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: Micro Operacao - MicColocaClienteTransacaoPendente.java</p>
 * <p>Description:Essa micro recupera um cliente ja cadastrado em transação de venda caso o método de pagamento do cupom seja a prazo
 */

public class MicColocaClienteTransacaoPendente extends MicroOperacao {

    /**
     * Método obrigatório para implementação da Microoperação. Deve ser utilizado como ponto de entrada pela Macrooperação.
     * @param componente Referência ao componente para o qual esse processamento é pertinente.
     * @param evento A transição de estado que causou a execução.
     * @param macroOperacao A macro-operação associada a esse processamento.
     * @return int O próximo evento que deve ser ativado no estado corrente.
     * @throws ExcecaoNaoLocal Erros não locais.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println("MicColocaClienteTransacaoPendente::processa::Colocando ID do cliente na transação de venda");
        
        //Obtem o cmos
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        
        //verificando se a venda foi paga pendente
        if(!cmos.emPagtoPendente())
            return 0;
        
        //Verifica forma de pagamento
        boolean recebimentoCP = false;
        //Pega o número de recebimentos na lista
        int numeroRecebimentos = cmos.getNumRecebimento();
        CSIDebug.println("MicColocaClienteTransacaoPendente::Num recebimentos - "+numeroRecebimentos);
        // Varrer a lista de recebimentos em busca de forma de pagamento CP
        for (int i = 1; i <= numeroRecebimentos; i++) {
            Recebimento rec = cmos.getRecebimento(i);
            if (rec.getFormaRecebimentoAssociada().toString().equals("998")) {
                recebimentoCP = true;
                
            }
        }
        if (!recebimentoCP)
            return 0;
        
        // A null or empty operation-value map means there is no sale key to update, so the method
        // ends with 0 without touching the database.
        if (cmos.getMapOperacaoValor() == null || cmos.getMapOperacaoValor().isEmpty())
            return 0;
        else {
            Enumeration enumHash = cmos.getMapOperacaoValor().keys();
            while (enumHash.hasMoreElements()) {
                // Keys are compared ignoring case against the VENDA_CUPOM_FISCAL description;
                // entries stored under any other key are skipped.
                String chave = (String) enumHash.nextElement();
                if (chave.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL"))) { //estah armazenado um ObjetoChaveValorTrans com a chave da transação de venda correspondente ao cupom fiscal autorizado
                    // The value under that key is a Vector. Each ObjetoChaveValorTrans in it
                    // carries one sale key, and each one is handled in its own database
                    // transaction.
                    Vector vetor = (Vector)(cmos.getMapOperacaoValor().get(chave));
                    Enumeration enumVetor = vetor.elements();
                    while (enumVetor.hasMoreElements()) {
                        ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans)enumVetor.nextElement();
                        
                        CADBancoTransacoes           cadBanco = null;
                        ConcentradorCadastrosComponente  concentrador = componente.getConcentradorCadastros();
                        TLog                             tlog = null;
                        TLogVenda                        tlogVenda = null;
                        
                        // The registries are obtained before any database transaction is opened,
                        // so a failure here is reported as ERRO13 and returns 2 with nothing to
                        // roll back. Any entries still left in the vector are not processed.
                        try {
                            tlog = concentrador.getCadastroTransacoes();
                            tlogVenda = concentrador.getCadastroTransacoesVenda();
                        } catch (ExcecaoCADFatal e) {
                            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO13");
                            return 2;
                        }
                        
                        try {                           
                            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                            // Everything from loading the sale to setting its client runs between
                            // begin and commit. The catch blocks below roll this transaction back.
                            cadBanco.beginTransaction(7);
                            ChaveTransacao           chaveTrans = obj.getChaveTransacao();
                            TransacaoVenda           trans = null;
                            // The sale is looked up by the key stored in the CMOS entry and cast
                            // to TransacaoVenda.
                            trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
                                                        
                            // The client already on the sale may be null. In that case one is
                            // created further down, but only if a Pessoa could be built.
                            ClienteTransacaoExtensivel cliente = (ClienteTransacaoExtensivel)trans.getClienteTransacao();

                            /*
                             * OBTER E GUARDAR DADOS DO CRED. PROPRIO
                             */
                            //Pega o objeto de dados com as informações do cliente do crediario
                            DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
                            
                            // The address object is always created, but it is only filled and used
                            // when crediário data is present. Without that data, pessoa and cartao
                            // stay null and cpf stays empty.
                            EnderecoExtensivel endereco = new EnderecoExtensivel();
                            Pessoa pessoa = null; 
                            String cartao = null,
                            cpf = "";
                            if (dados != null) {
                                endereco.setLogradouro("", dados.getEndereco());
                                endereco.setBairro(dados.getBairro());
                                endereco.setCidade(dados.getCidade());
                                endereco.setCEP(dados.getCep());
                                endereco.setUF(dados.getUfEnd());
                                endereco.setCodigoMunicipio(dados.getCodigoMunicipio());
                                
                                
                                
                                // The crediário document may hold either CPF or CNPJ digits;
                                // verificaTipoPessoa decides which one.
                                cpf = dados.getCpfCgc();
                                
                                /*
                                 * TELEFONE
                                 */
                                Telefone telef = null;
                                if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getTelefone() != null) { 
                                    // The stored phone is split by position: the first two
                                    // characters become the area code and the rest the number. For
                                    // example, "1133334444" gives "11" and "33334444".
                                    String ddd = cmos.getDadosClienteCrediario().getTelefone().substring(0,2);
                                    String tel = cmos.getDadosClienteCrediario().getTelefone();
                                    String telefone = tel.substring(2,tel.length());
                                    telef = new Telefone(ddd, telefone, "");
                                }
                                
                                CodigoPessoa codigoPessoa = null;
                                // A null document skips classification, which leaves pessoa null
                                // so no Pessoa is set on the client.
                                if (cpf != null) {
                                    // Verifica CNPJ ou CPF
                                    codigoPessoa = verificaTipoPessoa(cpf);
                                }
                                
                                if (codigoPessoa != null){
                                    // A CPF yields a PessoaFisica, which also gets an Identidade
                                    // when the RG is non-empty, with the RG state as issuing body
                                    // if one is given. A CGC yields a PessoaJuridica without
                                    // identity data.
                                    if (codigoPessoa instanceof CPF) {
                                        CPF cpfPessoaFisica = new CPF(codigoPessoa.getCodigo(), codigoPessoa.getDigitoVerificador());
                                        pessoa = new PessoaFisica(cpfPessoaFisica);
                                        // Seta a identidade da pessoa
                                        if (dados.getRg() != null && !dados.getRg().equalsIgnoreCase("")) {
                                            Identidade identidade = new Identidade(dados.getRg());
                                            if (dados.getUfRG() != null && !dados.getUfRG().equalsIgnoreCase(""))
                                                identidade.setOrgaoExpedidor(dados.getUfRG());
                                            ((PessoaFisica)pessoa).setIdentidade(identidade);
                                        }
                                    }
                                    else if (codigoPessoa instanceof CGC) {
                                        CGC cgc = new CGC(codigoPessoa.getCodigo(), codigoPessoa.getDigitoVerificador());
                                        pessoa = new PessoaJuridica(cgc);
                                    }
                                }
                                
                                // Name, phone and address are applied only when a Pessoa was
                                // built, and the phone is skipped when absent.
                                if (pessoa != null){
                                    // Seta o nome da pessoa
                                    pessoa.setNome(dados.getNomeCliente());
                                    // Seta o telefone da pessoa
                                    if (telef != null)
                                        pessoa.setTelefone(telef);
                                    // Seta o endereço da pessoa
                                    pessoa.setEndereco(endereco);
                                }
                                
                                CSIDebug.println("MicColocaClienteTransacaoPendente.processa - dados.getCodCartao() " +dados.getCodCartao());
                                // The card number is the card code followed by its digit; for
                                // example, code "1234" and digit "5" give "12345". A blank code or
                                // a null digit leaves cartao null.
                                if (dados.getCodCartao() != null && !dados.getCodCartao().trim().equals("") && dados.getDigitoCartao() != null)
                                    cartao = "" + dados.getCodCartao() + dados.getDigitoCartao();
                            }
                            
                            // An existing client keeps its own data but receives the CMOS
                            // identification and, when one was built, the new Pessoa. A missing
                            // client is created from the Pessoa, and stays null if none was built.
                            if (cliente != null)
                            {
                                if (cliente instanceof ClienteTransacaoExtensivel)
                                {
                                    cliente.setIdentificacaoCliente(cmos.getIdentificacaoCliente());
                                    CSIDebug.println("MicColocaClienteTransacaoPendente.processa - identificação do cliente = "+cmos.getIdentificacaoCliente());
                                    CSIDebug.println("MicColocaClienteTransacaoPendente.processa - modo de identificação do cliente = "+cmos.getModoIdentificacaoCliente());
                                    
                                    if (pessoa != null)
                                    {
                                        // Seta o objeto Pessoa
                                        cliente.setPessoa(pessoa);
                                    }
                                }
                            }
                            else
                            {
                                CSIDebug.println("MicColocaClienteTransacaoPendente.processa - 2");
                                if (pessoa != null)
                                {
                                    cliente = new ClienteTransacaoExtensivel(pessoa);
                                    cliente.setIdentificacaoCliente(cmos.getIdentificacaoCliente());
                                    CSIDebug.println("MicColocaClienteTransacaoPendente.processa - identificação do cliente = "+cmos.getIdentificacaoCliente());
                                    CSIDebug.println("MicColocaClienteTransacaoPendente.processa - modo de identificação do cliente = "+cmos.getModoIdentificacaoCliente());
                                }
                            }
                            
                            String modoIdCliente = cmos.getModoIdentificacaoCliente();
                            // Modes 0, 1 and 5 store the identification as the own-card number,
                            // and mode 7 stores it as the contract number. Modes 2, 3 and 4 use
                            // the card assembled from crediário data instead, when present. Any
                            // other mode sets neither.
                            if (cliente != null && cliente instanceof ClienteTransacaoExtensivel && modoIdCliente != null){
                                ClienteTransacaoExtensivel clienteExt = (ClienteTransacaoExtensivel)cliente;
                                if (modoIdCliente.equals("0") ||													// ID por Cartao Proprietario
                                        modoIdCliente.equals("1") ||							// ID por Cartao Proprietario via leitura
                                        modoIdCliente.equals("5"))  {							// Cartao de fidelidade
                                    clienteExt.setNumCartaoProprio(cmos.getIdentificacaoCliente());
                                }else if(modoIdCliente.equals("7")){					// ID por Contrato do Cred. Proprio
                                    clienteExt.setNumContrato(cmos.getIdentificacaoCliente());
                                }
                                
                                // ID por CNPJ, CPF ou RG: informar o cartao se ele existe
                                if (modoIdCliente.equals("4") || modoIdCliente.equals("3") || modoIdCliente.equals("2")){
                                    CSIDebug.println("MicColocaClienteTransacaoPendente.processa - id por cpf, cnpj ou rg ");
                                    if (cartao != null){
                                        CSIDebug.println("MicColocaClienteTransacaoPendente.processa - cartao = "+cartao);
                                        clienteExt.setNumCartaoProprio(cartao);
                                    }
                                }
                            }
          
                            if (cliente != null)
                            {
                                // 9 is kept for a missing, empty or unlisted mode, including 7.
                                // Otherwise 0, 1 and 5 map to 0, 3 and 4 map to 1, 2 maps to 2,
                                // and 9 maps to 5. For example, mode "4" gives 1.
                                long modoIdentificacaoClienteTransacao = 9L;
                                if (cmos.getModoIdentificacaoCliente() != null && !cmos.getModoIdentificacaoCliente().equalsIgnoreCase("")) {
                                    
                                    if (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("0") || cmos.getModoIdentificacaoCliente().equalsIgnoreCase("1") || cmos.getModoIdentificacaoCliente().equalsIgnoreCase("5"))
                                        modoIdentificacaoClienteTransacao = 0L;
                                    
                                    if (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("3") || cmos.getModoIdentificacaoCliente().equalsIgnoreCase("4"))
                                        modoIdentificacaoClienteTransacao = 1L;
                                    
                                    if (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("2"))
                                        modoIdentificacaoClienteTransacao = 2L;
                                    
                                    if (cmos.getModoIdentificacaoCliente().equalsIgnoreCase("9"))
                                        modoIdentificacaoClienteTransacao = 5L;
                                }
                                cliente.setModoIdentificacaoCliente(modoIdentificacaoClienteTransacao);
                            }
                            
                            // The client is set on the sale before commit. It may still be null
                            // when the sale had none and no Pessoa was built.
                            trans.setClienteTransacao(cliente);
                            cadBanco.commitTransaction();
                        } catch (ExcecaoLocal e){
                            try {
                                // Rollback failures are ignored so the error is still reported as
                                // ERRO13 and 2 is returned. This also ends the loop, leaving the
                                // remaining entries untouched.
                                cadBanco.rollbackTransaction();
                            } catch (Exception ex){}
                            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO13");
                            return 2;
                        } catch (ExcecaoNaoLocal e) {
                            try {
                                // Non-local exceptions get the same handling: roll back, report
                                // ERRO13, return 2.
                                cadBanco.rollbackTransaction();
                            } catch (Exception ex){}
                            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO13");
                            return 2;
                        }
                        // Logged once per sale key, after its transaction has committed.
                        CSIDebug.println("MicColocaClienteTransacaoPendente::processa::ID do cliente inserida na transação de venda = "+cmos.getIdentificacaoCliente());
                    }
                }
            }
        }
        
        // Reached after every stored sale key has been processed, or when no key matched
        // VENDA_CUPOM_FISCAL.
        return 0;
    }

    /**
     * Classifies a document string as CPF or CGC. The input goes through zerosEsquerda and is then
     * completed with '0' to 11 characters for a CPF and to 14 for a CGC. Each form is split so
     * that its last two characters are the check digit; for example, "12345678909" gives code
     * "123456789" and digit "09". The CPF is tried first. If building it throws any exception, the
     * CGC is tried, and if that also throws, the result is null.
     */
    public CodigoPessoa verificaTipoPessoa(String codigo) {
        int tamnhoDigito = 2;
        String cod = StringUtil.zerosEsquerda(codigo);
        String cpf  = StringUtil.completaString(cod, 11, '0', true);
        String cgc  = StringUtil.completaString(cod, 14, '0', true);
        // Tenta montar um CPF; se falhar, tenta um CNPJ
        CodigoPessoa codigoPessoa;
        try {
            cod = cpf.substring(0, 11-tamnhoDigito);
            String digito = cpf.substring(11-tamnhoDigito);
            codigoPessoa = new CPF(cod, digito);
            CSIDebug.println("MicColocaClienteTransacaoPendente::verificaTipoPessoa::CPF");
        }
        catch (Exception e) {
            try {
                cod = cgc.substring(0, 14-tamnhoDigito);
                String digito = cgc.substring(14-tamnhoDigito);
                codigoPessoa = new CGC(cod, digito);
                CSIDebug.println("MicColocaClienteTransacaoPendente::verificaTipoPessoa::CNPJ");
            }
            catch (Exception e1) {
                CSIDebug.println("MicColocaClienteTransacaoPendente::verificaTipoPessoa::Erro");
                return null;
            }
        }
        return codigoPessoa;
    }}
