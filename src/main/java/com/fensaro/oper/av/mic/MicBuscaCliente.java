package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.RetornoTelaOpcaoTipoCliente;
import com.fensaro.components.av.screens.TelaOpcaoTipoCliente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorConsultasCliente;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mensagens.cliente.av.MensagemRequisicaoNumericaClientes;
import com.fensaro.info.mensagens.cliente.av.MensagemRespostaNumericaClientes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

/**
* Micro operação para obter os dados do cliente e coloca-los na tela. O cliente é modificado no objeto PedidoVenda
* contido em GerenciadorCMOSAv.
@see com.fensaro.components.av.AV
*/
public class MicBuscaCliente extends MicroOperacao {

    /**
     * Processa o comportamento típico da microoperação.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // Returns 0 when the customer is set on the order, or when the order already holds a
        // customer with the typed code. Returns 1 for a recoverable outcome: the customer is not
        // found or the operator cancels. Returns 2 after an unrecoverable error has been passed to
        // trataExcecaoMic.
        CSIDebug.println("MicBuscaCliente::processa -> INICIO");
        // obtem os dados do controlador de perifericos do componente,
        // onde estão os dados do cmos
        // e o pedido
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOSAv cmos = null;
        AV av = null;

        // Both casts sit in one try, so a component that is not an AV, or a cmos that is not a
        // GerenciadorCMOSAv, ends the micro-operation with 2 before any field is read.
        try {
            av = (AV) componente;
            cmos = (GerenciadorCMOSAv) control.getCmos();
        } catch (ClassCastException e) {
            // erro irrecuperavel
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
            return 2;
        }

        PedidoVenda pedidoVenda = cmos.getPedido();
        new MensagensAV();

        GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
        Dicionario dic = av.getDicionario();
        ConjuntoCampo conj = dic.getConjuntoCampos();

        CampoCompleto cCodigoCliente = null;
        CampoCompleto cNomeCliente = null;
        String codigoCliente = "";
        
        // The code is read from the CODIGO_CLIENTE display field. It is compared with the order's
        // current customer below, and it is sent as both bounds of the numeric range query.
        try {
            cCodigoCliente = (CampoCompleto) conj.getCampo("CODIGO_CLIENTE");
            cNomeCliente = (CampoCompleto) conj.getCampo("NOME_DO_CLIENTE");
            codigoCliente = ((CampoDisplay) cCodigoCliente).getValorAtual();
        } catch (ExcecaoCampoNaoEncontrado e) {
            // erro irrecuperavel
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado",
                e,
                av.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName()},
                av.getNumeroTransacao(),
                av.getConfiguracao().getNumeroComponente(),
                av.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO_CAMPO_INEXISTENTE");
                return 2;
        }

        String loja = av.getConfiguracao().getCodigoLoja();
        String comp = av.getConfiguracao().getNumeroComponente();
        Data data = new Data();
        Hora hora = data.getHora();

        CodigoPessoa cpfCgc = null;
        Pessoa pessoa = null;
        ClienteTransacao cliente;
        Endereco endereco = null;
        Endereco enderecoComercial = null;

        // Se for um novo cliente
        if (    (cliente = pedidoVenda.getClientePedido()) == null ||
                (cliente != null &&
                !((Codigo) cliente.getCodigoPessoa()).toString().equals(codigoCliente))
                )
        {
            // The lookup runs only when the order has no customer or the customer's code differs
            // from the typed one. Otherwise the method returns 0 and leaves the order and the
            // screen untouched.
            CSIVector mensagensClientes = null;

            // cria a requisicao de cadastro
            MensagemRequisicaoNumericaClientes requisicao =
                new MensagemRequisicaoNumericaClientes(
                                loja,
                                comp,
                                data,
                                hora,
                                codigoCliente,
                                codigoCliente);

            MensagemRespostaNumericaClientes resposta = null;

            // faz a chamada local ao servico de consulta de clientes
            try {
            	// A failed local query is reported with MSG_ERR_COMUNICACAO and returns 2. A
            	// successful query can still yield null or an empty vector.
            	GerenciadorConsultasCliente servico = new GerenciadorConsultasCliente();
                mensagensClientes = servico.consultaCliente(requisicao);
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    av.getNumeroTransacao(),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"MSG_ERR_COMUNICACAO");
                return 2;
            }

            // se a resposta nao e nula, pega a primeira resposta com o codigo do cliente correto...
                        //...pode retornar mais de um
            if (mensagensClientes != null)
                for (int i = 0; i < mensagensClientes.size(); i++) {
                    // resposta keeps the last element inspected. When no element has a matching
                    // CPF/CNPJ, the last non-null response is still used below, and resposta is
                    // null only when the vector is null, empty, or ends in a null element.
                    resposta = (MensagemRespostaNumericaClientes) mensagensClientes.elementAt(i);

                    // se for a resposta correta...
                    if (resposta != null && (resposta.getCpfCnpj()).equals(codigoCliente))
                        break;
                }

            // se nao achou...
            if (resposta == null) {
                // No usable response counts as a recoverable outcome (1), not an error.
                av.trataExcecaoMic("ERRO_CLIENTE_INEXISTENTE");
                return 1;
            }

            // tentar um cpf como codigo do cliente
            ExcecaoLocal excecaoCPF = null;
            CodigoPessoa cpf = null;

            // The same number is tried as both CPF and CGC. Either attempt may return null for a
            // non-numeric or all-zero value, or throw when the value is too long, so both results
            // and both exceptions are kept.
            try {
               cpf = criaCpf (resposta.getCpfCnpj());
            } catch (ExcecaoLocal e) {
                excecaoCPF = e;
            }

            // tentar um cgc como codigo do cliente
            ExcecaoLocal excecaoCGC = null;
            CodigoPessoa cgc = null;
            try {
                cgc = criaCgc (resposta.getCpfCnpj());

            } catch (ExcecaoLocal e) {
                excecaoCGC = e;
            }

            // Se processou o cpf e o cgc corretamente, então deve perguntar
            // ao operador se ele quer criar uma pessoa do tipo cpf ou cgc
            if (cpf != null && cgc != null) {
                //Criar a tela para a escolha do tipo de cliente
                TelaOpcaoTipoCliente telaOpcaoTipoCliente = new TelaOpcaoTipoCliente(gerFrame.getFrame(), "Escolha do Tipo do Cliente", true);
                RetornoTelaOpcaoTipoCliente retornoTelaOpcaoTipoCliente = telaOpcaoTipoCliente.play();

                String opcao = retornoTelaOpcaoTipoCliente.getOpcao();
                CSIDebug.println("MicBuscaCliente :: processa() :: opcao escolhida = " + opcao);
                // An empty or null choice means the operator cancelled, which returns 1 with
                // nothing changed.
                if (opcao == null || (opcao.length() == 0)) {
                    return 1;
                }

                //Criar CPF ou CNPJ
                try {
                    // criaCpfCgc uses the "PF" or "PJ" option to build the code directly.
                    cpfCgc = criaCpfCgc (resposta.getCpfCnpj(), opcao);
                } catch (ExcecaoLocal e) {
                    String msgDadoInvalido = Mensagens.getDescricao(e.getCodigo());
                    av.mostraMensagemTela(2, msgDadoInvalido);
                    
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                            e,
                            av.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            av.getNumeroTransacao(),
                            av.getConfiguracao().getNumeroComponente(),
                            av.getConfiguracao().getCodigoLoja());
                        
                            componente.trataExcecaoMic(transacaoErro);
            		return 2;                        
                }
            } else {
                // senao, vai criar uma pessoa do cpf ou cgc correspondente
                if (cpf != null) {
                    // A value of 12 to 14 digits fails as CPF and succeeds as CGC, so it ends up
                    // here as a company.
                    cpfCgc = cpf;
                } else {
                    if (cgc != null) {
                        cpfCgc = cgc;
                    } else if( excecaoCPF != null && excecaoCGC != null ) {
                        ExcecaoLocal e = (ExcecaoLocal) excecaoCPF;

                        Mensagens.getDescricao(e.getCodigo());
                        av.mostraMensagemTela(2, "ERRO_CPFCGC_INVALIDO");
                        
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                            e,
                            av.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            av.getNumeroTransacao(),
                            av.getConfiguracao().getNumeroComponente(),
                            av.getConfiguracao().getCodigoLoja());
                        
                            componente.trataExcecaoMic(transacaoErro);
			return 2;
                    }
                }
            }

            try {
                // Anything that is not a CPF is cast to CGC. A company person also carries the
                // state registration and its type from the response.
                if (cpfCgc instanceof CPF) {
                    pessoa = new PessoaFisica((CPF)cpfCgc, resposta.getNomeCliente());
                } else {
                    pessoa = new PessoaJuridica((CGC)cpfCgc);
                    pessoa.setNome(resposta.getNomeCliente());

                    ((PessoaJuridica) pessoa).setInscricaoEstadual(resposta.getInscEstadual());
                    ((PessoaJuridica) pessoa).setTipoInscrEstadual(resposta.getTipoInscEstadual());
                }

                // Non-numeric number or complement text leaves the earlier value in place. For the
                // residential address that value is 0. Parsing stops at the first failure, so a
                // bad number also leaves the complement unparsed.
                int complemento = 0;
                int numero = 0;

                // obtem os dados do endereco residencial
                try {
                    numero = Integer.parseInt(resposta.getNumeroEndereco());
                    complemento = Integer.parseInt(resposta.getComplementoEndereco());
                } catch (NumberFormatException e) {}
 
                try {
                    endereco = new Endereco(
                            numero,
                            complemento,
                            resposta.getTipoLogradouro(),
                            resposta.getEndereco(),
                            resposta.getBairro(),
                            resposta.getCidade(),
                            resposta.getUf(),
                            resposta.getCep(),
                            "");
				} catch (ExcecaoCEPLogradouroInvalido e) {
                    // An invalid CEP or street type replaces the residential address with an empty
                    // Endereco, so the customer is never left with a null residential address.
                    endereco = new Endereco();
				}
 
                // obtem os dados do endereco comercial
                try {
                    // numero and complemento are reused. When the delivery values fail to parse,
                    // the residential numbers carry over into the commercial address.
                    numero = Integer.parseInt(resposta.getNumeroEndEntrega());
                    complemento = Integer.parseInt(resposta.getComplementoEndEntrega());
                } catch (NumberFormatException e) {}

                try {
                    // If construction of the commercial address fails, enderecoComercial stays
                    // null and is stored that way on the customer.
                    enderecoComercial = new Endereco(
                            numero,
                            complemento,
                            resposta.getTipoLogradouroEntrega(),
                            resposta.getEnderecoEntrega(),
                            resposta.getBairroEntrega(),
                            resposta.getCidadeEntrega(),
                            resposta.getUfEntrega(),
                            resposta.getCepEntrega(),
                            "");
                } catch (ExcecaoLocal e) {}

                // The residential address goes on the person. The same address and the commercial
                // address go on the ClienteTransacao below.
                pessoa.setEndereco(endereco);

                try {
                 // An invalid phone is silently skipped. The person and the customer are still
                 // created without it.
                 pessoa.setTelefone(new com.fensaro.info.tiposGerais.Telefone(resposta.getDddTelefone(),resposta.getTelefone(),resposta.getRamalTelefone()));                
                 } catch (ExcecaoStringInvalido e) {
                }  catch (ExcecaoDadoInvalido e) {
                }
                	
            } catch (ExcecaoLocal e) {
                // The error description is shown on screen before the error transaction is raised.
                String msgDadoInvalido = Mensagens.getDescricao(e.getCodigo());
                av.mostraMensagemTela(2, msgDadoInvalido);
                
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                        e,
                        av.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        av.getNumeroTransacao(),
                        av.getConfiguracao().getNumeroComponente(),
                        av.getConfiguracao().getCodigoLoja());
                    
                        componente.trataExcecaoMic(transacaoErro);
        		return 2;
            }

            // cria o cliente com os dados da resposta
            try {
                // The display name comes from the response, not from the Pessoa built above.
                cliente = new ClienteTransacao(pessoa);
                cliente.setNome(resposta.getNomeCliente());
                cliente.setCodigoExterno(resposta.getCodCliente());

                // obtem e seta o telefone do cliente
                try {
                  cliente.setTelefone1(new com.fensaro.info.tiposGerais.Telefone(resposta.getDddTelefone(),resposta.getTelefone(),resposta.getRamalTelefone()));
                } catch (ExcecaoStringInvalido e) {
                } catch (ExcecaoDadoInvalido e) 
                {   }
                
                cliente.setEndereco(endereco);
                cliente.setEnderecoComercial(enderecoComercial);

            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    av.getNumeroTransacao(),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
                return 2;
            }

            // se o cliente ainda estiver vazio...
            if (cliente == null) {
                av.trataExcecaoMic("ERRO_CLIENTE_INEXISTENTE");
                return 1;
            }

            // preenche os dados do cliente na tela e em PedidoVenda
            try {
                // The customer is set on the order first. The screen fields are then overwritten
                // with the normalized code, for example "123" shown as the padded CPF/CGC, and
                // with the response name.
                pedidoVenda.setClientePedido(cliente);

                ((CampoDisplay) cCodigoCliente).setValorAtual(((Codigo) cliente.getCodigoPessoa()).toString());
                ((CampoDisplay) cNomeCliente).setValorAtual(cliente.getNome());

                gerFrame.exibeTelaInvertida("telaprincipalav", dic);
            } catch (ExcecaoLocal e) {
                // erro irrecuperavel
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                    e,
                    av.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    av.getNumeroTransacao(),
                    av.getConfiguracao().getNumeroComponente(),
                    av.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
                return 2;
            }
                 
            // processamento com sucesso
            return 0;
        }

        // o cliente do pedido ja tem o codigo informado
        return 0;
    }

    /*
     * Separa os dois ultimos digitos da String:
     *      12345678936 fica vetor[0] = 123456789 e vetor[1] = 36
     */
    private final String[] separaDigitos(String str) {
        // For null input both slots stay null. Input shorter than 2 characters goes entirely into
        // slot 0 and slot 1 becomes "". Example: "12345678909" gives "123456789" and "09".
        String[] aux = new String[2];
        if (str == null)
            return aux;
        int tamanho = str.length();
        if( tamanho < 2 ){
            aux[0] = str;
            aux[1] = "";
        }
        else {
            aux[0] = str.substring(0, tamanho-2);   // pega o primeiro valor de 0 ... n-3
            aux[1] = str.substring(tamanho-2); // pega o ultimo ... n-2 e n-1
        }
        return aux;
    }

    /*
        Ao passar o codigo do cliente, verificar se o codigo
        eh numerico,completar com 0 (zeros) para poder criar uma instacia de cpf ou cgc
        No caso o codigo do cliente for um CPF:
            1) criar uma instancia de CPF
        No caso do codigo do cliente for um CGC:
            1) criar uma instancia de CGC
     */
    private CodigoPessoa criaCpfCgc(String input, String tipo) throws ExcecaoLocal {
        // Only ASCII digits count as numeric. An empty string passes this loop but is rejected by
        // the all-zero test that follows.
        boolean resultadoNumerico = true;
        int i = 0;
        for (i = 0; i < input.length(); i++) {
            if (input.charAt(i) < '0' || input.charAt(i) > '9')
                resultadoNumerico = false;
        }

        CodigoPessoa cpfCgc = null;
        // A value that is non-numeric, all zeros, or empty leaves cpfCgc null. The same happens
        // for a type other than "PF"/"PJ". The debug line below then dereferences that null.
        if (resultadoNumerico && !input.replace('0', ' ').trim().equals("")) {
            // Objetivo: criar um vector de 2 posicoes,
            // uma para armazenar o input[0] a input[n-3],
            // e outra para armazenar o input[n-2] a input[n-1]
            String[] aux;
            // Se for Pessoa Fisica
            if( tipo.equals("PF")) {
                // verifica se nao eh um cpf valido
                if (input.length() > 11)
                    throw new ExcecaoLocal("INV001");

                // completar o cpf com zeros a esquerda
                input = StringUtil.completaString(input, 11, '0', true);
                // Padding to 11 digits puts the two check digits in the last two places, for
                // example "9" becomes "00000000009", which splits into "000000000" and "09".
                aux = separaDigitos(input);
                cpfCgc = new CPF(aux[0], aux[1]);
            }
            else if( tipo.equals("PJ")) {
                // Pessoa Juridica
                // verifica se nao eh um cgc valido
                if (input.length() > 14) {
                    throw new ExcecaoLocal("INV002");
                }

                // completar o cgc com zeros a esquerda
                input = StringUtil.completaString(input, 14, '0', true);
                // Padding to 14 digits leaves 12 base digits and 2 check digits.
                aux = separaDigitos(input);
                cpfCgc = new CGC(aux[0], aux[1]);
            }
        }
        CSIDebug.println("MicBuscaCliente :: criaCpfCgc() :: Foi criada uma instancia de = " + cpfCgc.getClass().getName());
        return cpfCgc;
    }

    /**
     * Recebe uma String que contem o cgc
     *            1) criar uma string para ficar com 14 posicoes, fazendo entao o preenchimento de zeros.
     *            2) criar o vector de 2 posicoes.
     *            3) Criar uma instacia do tipo CGC
     */
    private CodigoPessoa criaCgc(String input) throws ExcecaoLocal {
        // Returns null instead of throwing for non-numeric, empty or all-zero input. It throws
        // INV002 only when a numeric value exceeds 14 digits.
        boolean resultadoNumerico = true;
        int i = 0;
        // criar um vector de 2 posicoes,
        // uma para armazenar o input[0] a input[n-3],
        // e outra para armazenar o input[n-2] a input[n-1]
        String[] aux;

        for (i = 0; i < input.length(); i++) {
            if (input.charAt(i) < '0' || input.charAt(i) > '9')
                resultadoNumerico = false;
        }

        CodigoPessoa cgc = null;

        if (resultadoNumerico && !input.replace('0', ' ').trim().equals("")) {
            // verifica se nao eh um cgc valido
            if (input.length() > 14) {
                throw new ExcecaoLocal("INV002");
            }

            // completar o cgc com zeros a esquerda
            input = StringUtil.completaString(input, 14, '0', true);

            aux = separaDigitos(input);

            cgc = new CGC(aux[0], aux[1]);
        }

        return cgc;
    }

    /**
     * Returns null for non-numeric, empty or all-zero input. It throws INV001 only when a numeric
     * value exceeds 11 digits, so 12 to 14 digits can still be a valid CGC.
     */
    private CodigoPessoa criaCpf(String input) throws ExcecaoLocal {
        boolean resultadoNumerico = true;
        int i = 0;

        for (i = 0; i < input.length(); i++) {
            if (input.charAt(i) < '0' || input.charAt(i) > '9')
                resultadoNumerico = false;
        }

        CodigoPessoa cpf = null;
        // criar um vector de 2 posicoes,
        // uma para armazenar o input[0] a input[n-3],
        // e outra para armazenar o input[n-2] a input[n-1]
        String[] aux;

        if (resultadoNumerico && !input.replace('0', ' ').trim().equals("")) {
            // verifica se nao eh um cpf valido
            if (input.length() > 11)
                throw new ExcecaoLocal("INV001");

            // completar o cpf com zeros a esquerda
            input = StringUtil.completaString(input, 11, '0', true);

            aux = separaDigitos(input);
            cpf = new CPF(aux[0], aux[1]);
        }
        return cpf;
    }
}
