/*
 * Builds the customer of a sale as a ClienteTransacao from the unread customer ResultSet. It picks
 * an individual (PessoaFisica) or a company (PessoaJuridica) profile from the length of the
 * customer code. It then runs two template queries, bound with the sale's ChaveTransacao and that
 * code, to attach one address and up to two phones. A single shared instance comes from
 * getMyInstance; criaClienteVenda drives the work and hands rows it has already positioned to
 * criaEndClienteVenda and criaTelClienteVenda. The caller supplies the open Connection and the
 * customer ResultSet and keeps ownership of both, while the statements and result sets opened here
 * are closed before returning.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.DadosProfissionais;
import com.fensaro.info.identificacoes.Identidade;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** implementação do padrão singleton */
public class InstanciadorClienteVenda{
	
	/**
	 * Created by getMyInstance on its first call and reused afterwards; the class has no instance
	 * fields, so one object can serve every caller.
	 */
	private static InstanciadorClienteVenda instanciaUnica;

    /**
     * Private, so instances come only from getMyInstance.
     */
    private InstanciadorClienteVenda(){
    }

	/**
	 * Keys passed to GerenciadorTemplateStatement.getTemplate to get the SQL for the address and
	 * phone lookups. Both queries are bound through setaValoresChave with the transaction key and
	 * starting argument 1, and the customer code goes in parameter 5.
	 */
	static final String BUSCA_END_CLIENTE_VENDA = "BUSCA_END_CLIENTE_VENDA";
	static final String BUSCA_TEL_CLIENTE_VENDA = "BUSCA_TEL_CLIENTE_VENDA";

     /*Monta o cliente da venda a partir da linha da tabela de Clientes,
     incluindo seus enderecos e telefones
     */
    public ClienteTransacao criaClienteVenda(
                                            Connection con,
                                            ChaveTransacao chave,
                                            ResultSet resClienteVenda) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
        String templateCorrente = "";
        // Declared outside the try so the finally block can close whatever was opened. The ones
        // still null were never opened, for example the phone ones when no address row exists.
        PreparedStatement pstmtEndClienteVenda = null,
                          pstmtTelClienteVenda = null;
        ResultSet  resEndClienteVenda = null,
                resTelClienteVenda = null;

        PessoaFisica pessoaFisica = null;
        PessoaJuridica pessoaJuridica = null;
        // Assigned only when the customer code has 11 or 14 characters; this is the return value,
        // so a customer ResultSet with no row gives null.
        ClienteTransacaoExtensivel cliente = null;

        /*Nomes das Colunas Presentes na Tabela CLIENTE */
        final String ID_CLIENTE = "ID_CLIENTE",
                        CODIGO_CLIENTE = "CODIGO_CLIENTE",
						CODIGO_EXTERNO = "CODIGO_EXTERNO",
                        DATA_ULT_MOVIMENTACAO = "DATA_ULT_MOVIMENTACAO",
                        VALOR_LIMITE_COMPRA = "VALOR_LIMITE_COMPRA",
                        NOME = "NOME",
                        NOME_FANTASIA = "NOME_FANTASIA",
                        NACIONALIDADE = "NACIONALIDADE",
                        NATURALIDADE = "NATURALIDADE",
                        DATA_NASCIMENTO = "DATA_NASCIMENTO",
                        ESTADO_CIVIL = "ESTADO_CIVIL",
                        SEXO = "SEXO",
                        NOME_PAI = "NOME_PAI",
                        NOME_MAE = "NOME_MAE",
                        NOME_CONJUGE = "NOME_CONJUGE",
                        CARTEIRA_PROFISSIONAL = "CARTEIRA_PROFISSIONAL",
                        DATA_ADMISSAO = "DATA_ADMISSAO",
                        SERIE_CARTEIRA = "SERIE_CARTEIRA",
                        CARGO = "CARGO",
                        SALARIO = "SALARIO",
                        RENDAS = "RENDAS",
                        IND_ENTREGA_COMPROV_RENDA = "IND_ENTREGA_COMPROV_RENDA",
                        DATA_REF_SALARIO = "DATA_REF_SALARIO",
                        IDENTIDADE = "IDENTIDADE",
                        DATA_EMISSAO_IDENTIDADE = "DATA_EMISSAO_IDENTIDADE",
                        ORGAO_EXPEDIDOR_IDENT = "ORGAO_EXPEDIDOR_IDENT",
                        ESTADO_EXPEDIDOR_IDENT = "ESTADO_EXPEDIDOR_IDENT",
                        QTD_DEPENDENTES = "QTD_DEPENDENTES",
                        IND_RESIDENCIA_PROPRIA = "IND_RESIDENCIA_PROPRIA",
                        TEMPO_PERM_RESIDENCIA = "TEMPO_PERM_RESIDENCIA",
                        VALOR_AMORT_ALUGUEL = "VALOR_AMORT_ALUGUEL",
                        INSCR_ESTADUAL = "INSCR_ESTADUAL",
                        INSCR_MUNICIPAL = "INSCR_MUNICIPAL",
                        TIPO_INSCR_ESTADUAL = "TIPO_INSCR_ESTADUAL";
        try{
			// Only the first row is used and any further rows in resClienteVenda stay unread. With
			// no row, control goes straight to the finally block.
			if (resClienteVenda.next()) { 

	            // Identity and professional data are built before the customer type is known, but
	            // only the individual branch attaches them; a 14-character code leaves both
	            // unused.
	            Identidade identidade = new Identidade (resClienteVenda.
	                                                        getString(
	                                                        CODIGO_CLIENTE));
	            identidade.setDataEmissao(ConversorTiposBanco
	                                                .transformaData(
	                                            resClienteVenda.getDate(
	                                                    DATA_EMISSAO_IDENTIDADE)));
	            identidade.setEstadoEmissao(resClienteVenda.getString(
	                                            ESTADO_EXPEDIDOR_IDENT));
	            identidade.setNumero(resClienteVenda.getString(
	                                    IDENTIDADE));
	            identidade.setOrgaoExpedidor(resClienteVenda.getString(
	                                            ORGAO_EXPEDIDOR_IDENT));

	            // Missing text columns are stored as null, but flags and amounts get defaults
	            // below: false for the income-proof flag and zero for income and salary.
	            DadosProfissionais dados = new DadosProfissionais();
	            dados.setCargo(resClienteVenda.getString(
	                                    CARGO));
	            String carteiraProfissional = resClienteVenda.getString(
	                                            CARTEIRA_PROFISSIONAL) ;
	            if  (carteiraProfissional != null){
	                dados.setCarteiraProfissional(carteiraProfissional);
	            } else {
	                dados.setCarteiraProfissional(null);
	            }

	            String comprovante = resClienteVenda.getString(
	                                            IND_ENTREGA_COMPROV_RENDA);
	            // A null indicator counts as false; otherwise stringToBoolean interprets the
	            // column text, which is read a second time for the conversion.
	            if (comprovante != null){
	                dados.setComprovante(ConversorTiposBanco
	                                        .stringToBoolean(
	                                        resClienteVenda.getString(
	                                                IND_ENTREGA_COMPROV_RENDA)));
	            } else {
	                dados.setComprovante(false);
	            }

	            Date dataAdmissao = resClienteVenda.getDate(
	                                            DATA_ADMISSAO);
	            Date dataSalario = resClienteVenda.getDate(
	                                            DATA_REF_SALARIO);
	            // Each date is tested for null and then read again for transformaData, so a
	            // missing admission or salary-reference date is stored as null, not converted.
	            if (dataAdmissao != null){
	                dados.setDataAdmissao(ConversorTiposBanco
	                                        .transformaData(
	                                        resClienteVenda.getDate(DATA_ADMISSAO)));
	            } else{
	                dados.setDataAdmissao(null);
	            }

	            if (dataSalario != null){
	                dados.setDataRefSalario(ConversorTiposBanco
	                                                .transformaData(
	                                            resClienteVenda.getDate(
	                                                    DATA_REF_SALARIO)));
	            } else{
	                dados.setDataRefSalario(null);
	            }

	            // Amounts are read as text and parsed by CSIBigDecimal, keeping the decimal digits
	            // the database returns; a NULL RENDAS becomes CSIBigDecimal("0") rather than null,
	            // and SALARIO below gets the same treatment.
	            String bigDecimalString = resClienteVenda.getString(RENDAS) ;
	            if (bigDecimalString != null){
	                dados.setRendas(new CSIBigDecimal(bigDecimalString));
	            } else {
	                dados.setRendas(new CSIBigDecimal("0"));
	            }
	            bigDecimalString = resClienteVenda.getString(SALARIO);


	            if (bigDecimalString != null){
	                dados.setSalario(new CSIBigDecimal(bigDecimalString));
	            } else {
	                dados.setSalario(new CSIBigDecimal("0"));
	            }
	            dados.setSerieCarteira(resClienteVenda.getString(
	                                                SERIE_CARTEIRA));


	            // 11 digitos identificam um CPF, 14 digitos um CGC
	            String codigoCliente = resClienteVenda.getString(CODIGO_CLIENTE);
	            // An 11-character code is split into a 9-character base, substring(0,9), and the
	            // last two characters, substring(9), so ABCDEFGHIJK becomes CPF("ABCDEFGHI","JK").
	            // Codes of any other length, including ones with punctuation, skip this branch.
	            if ((codigoCliente != null)
	                && (codigoCliente.length() == 11)){
	                pessoaFisica = new PessoaFisica(
	                                        new CPF(codigoCliente.
	                                                    substring(0,9),
	                                                codigoCliente.substring (9)));
	                System.out.println("InstanciadorClienteVenda :: criaClienteVenda -> criou pessoa fisica cpf = "+codigoCliente.
	                                                    substring(0,9)+" - "+
	                                                codigoCliente.substring (9));
	                // Missing rent amortization becomes zero, like the income fields.
	                bigDecimalString = resClienteVenda.
	                                        getString(VALOR_AMORT_ALUGUEL);
	                if (bigDecimalString != null){
	                    pessoaFisica.setAmortizacaoAluguel(
	                        new CSIBigDecimal(bigDecimalString));
	                } else {
	                    pessoaFisica.setAmortizacaoAluguel(new CSIBigDecimal("0"));
	                }

	                pessoaFisica.setConjuge(resClienteVenda.
	                                            getString(NOME_CONJUGE));


	                pessoaFisica.setDataNascimento(ConversorTiposBanco
	                                                    .transformaData(
	                                                    resClienteVenda.getDate(
	                                                        DATA_NASCIMENTO)));
	                pessoaFisica.setEstadoCivil(resClienteVenda.
	                                                getString(ESTADO_CIVIL));


	                // Only the individual branch receives the identity and professional data built
	                // above.
	                pessoaFisica.setIdentidade(identidade);
	                pessoaFisica.setInfoProfissional(dados);
	                pessoaFisica.setMae(resClienteVenda.
	                                            getString(NOME_MAE));
	                pessoaFisica.setNacionalidade(resClienteVenda.
	                                                    getString(NACIONALIDADE));
	                pessoaFisica.setNaturalidade(resClienteVenda.
	                                                    getString(NATURALIDADE));
	                pessoaFisica.setNome(resClienteVenda.
	                                        getString(NOME));
	                pessoaFisica.setNomeFantasia(resClienteVenda.
	                                                getString(NOME_FANTASIA));
	                // getInt returns 0 for a SQL NULL, so a missing count means zero dependents;
	                // the short cast keeps the low 16 bits, so values above 32767 wrap around.
	                pessoaFisica.setNumeroDependentes((short)resClienteVenda.
	                                                        getInt(QTD_DEPENDENTES));
	                pessoaFisica.setPai(resClienteVenda.getString(
	                                            NOME_PAI));
	                pessoaFisica.setResidenciaPropria(ConversorTiposBanco
	                                                    .stringToBoolean(
	                                                    resClienteVenda.getString(
	                                                    IND_RESIDENCIA_PROPRIA)));

	                String sexo = resClienteVenda.getString(SEXO);
	                if (sexo != null){
	                    // Only the first character is kept; a null column leaves the sex unset.
	                    pessoaFisica.setSexo(sexo.charAt(0));
	                }

	                // A NULL reads as 0; the byte cast keeps the low 8 bits, so for example 200
	                // becomes -56.
	                pessoaFisica.setTempoResidencia((byte) resClienteVenda.getInt(
	                                                        TEMPO_PERM_RESIDENCIA));

	                cliente = new ClienteTransacaoExtensivel(pessoaFisica);
	                System.out.println("Instanciei fisica");
	            }

	            if ((codigoCliente != null)
	                && (codigoCliente.length() == 14)){
	                // A 14-character code is split at 12: substring(0,12) is the base and
	                // substring(12) the last two characters, so ABCDEFGHIJKLMN becomes
	                // CGC("ABCDEFGHIJKL","MN"). A company gets only its name, trade name and
	                // registrations from the row.
	                pessoaJuridica = new PessoaJuridica (
	                                    new CGC(codigoCliente.substring(0,12),
	                                            codigoCliente.substring(12)));
	                pessoaJuridica.setInscricaoEstadual(resClienteVenda.
	                                                    getString(INSCR_ESTADUAL));
	                pessoaJuridica.setInscricaoMunicipal(resClienteVenda.
	                                                        getString(INSCR_MUNICIPAL));
	                pessoaJuridica.setTipoInscrEstadual(resClienteVenda.
	                                                        getString(TIPO_INSCR_ESTADUAL));
	                pessoaJuridica.setNome(resClienteVenda.
	                                        getString(NOME));
	                pessoaJuridica.setNomeFantasia(resClienteVenda.
	                                                getString(NOME_FANTASIA));
	                cliente = new ClienteTransacaoExtensivel(pessoaJuridica);
	                System.out.println("Instanciei juridica");
	            }

	            // Every step from here on calls methods on cliente, which only the two branches
	            // above assign. ID_CLIENTE is stored as the own-card number only when it is
	            // neither null nor empty.
	            String codigoCartao =  resClienteVenda.getString (ID_CLIENTE);
	            if (codigoCartao != null && !codigoCartao.equals("")){
	                cliente.setNumCartaoProprio(codigoCartao);
	            }
	            // The last-movement date is set only when present and is read again for the
	            // conversion.
	            Date ultimaMovimentacao = resClienteVenda.getDate(DATA_ULT_MOVIMENTACAO );
	            if (ultimaMovimentacao != null){
	                cliente.setDataUltimaMovimentacao(ConversorTiposBanco
	                                                                .transformaData(
	                                                            resClienteVenda.
	                                                            getDate(DATA_ULT_MOVIMENTACAO)));
	            }
	            
	            String codigoExterno = resClienteVenda.getString (CODIGO_EXTERNO);
	            System.out.println("Codigo externo "+codigoExterno);
	            // The external code is set only when the column is not NULL, again reading the
	            // column a second time.
	            if (codigoExterno != null) {
	                cliente.setCodigoExterno(resClienteVenda.getString (CODIGO_EXTERNO));
	            }
				System.out.println("#########Passei 1");
	            // The limit is read as BigDecimal and rebuilt from its string form, so 1500.00
	            // becomes CSIBigDecimal("1500.00"); a NULL leaves the limit unset.
	            BigDecimal valorLimite = resClienteVenda.getBigDecimal(VALOR_LIMITE_COMPRA);
	            String limite = valorLimite != null ? valorLimite.toString() : null;
				System.out.println("Limite compra "+limite);
	            if (limite != null){
	                cliente.setValorLimiteCompra(new CSIBigDecimal(limite));
	            }
				System.out.println("#########Passei 2");

				/*=== Bloco de Montagem dos Enderecos ====*/
	            //Montando o objeto que mapeia o enderco do cliente
	            //o valor do codigo_cliente tem de ser setado diretamente

	            pstmtEndClienteVenda = con.prepareStatement(templateCorrente =
	                                GerenciadorTemplateStatement
	                                    .getTemplate(BUSCA_END_CLIENTE_VENDA));
	            // The statement returned by setaValoresChave replaces the one just prepared, so
	            // later bindings and the query run on the returned object.
	            pstmtEndClienteVenda = PreeencheValoresChaveTransacaoWrapper
	                                        .getMyInstance()
	                                            .setaValoresChave(
	                                    pstmtEndClienteVenda, chave, 1);

	            // The customer code is bound directly in parameter 5, after the key values, read
	            // again from the customer row.
	            pstmtEndClienteVenda.setString(5,
	                                    resClienteVenda.getString (CODIGO_CLIENTE));

	            resEndClienteVenda = pstmtEndClienteVenda.executeQuery();

				// Only the first address row is examined. Its TIPO_ENDERECO, compared ignoring
				// case, makes it the residential or the commercial address, and any other type is
				// ignored. The phone lookup runs only inside this branch, so a customer with no
				// address row gets no phones.
				if (resEndClienteVenda.next()) {
					System.out.println("Pegou o endereco "+resEndClienteVenda);
	            	System.out.println("resEndClienteVenda.getString(TIPO_ENDERECO) ="+resEndClienteVenda.getString("TIPO_ENDERECO"));
	            	System.out.println("IntConstantesDalTransacao.END_TIPO_RESIDENCIAL = RESIDENCIAL");
	            	System.out.println("IntConstantesDalTransacao.END_TIPO_COMERCIAL = COMERCIAL");
					if ("RESIDENCIAL".
	                        equalsIgnoreCase(resEndClienteVenda.getString("TIPO_ENDERECO"))) {
	                    cliente.setEndereco(criaEndClienteVenda(resEndClienteVenda));
	                } else {
						if ("COMERCIAL".
	                            equalsIgnoreCase(resEndClienteVenda.getString("TIPO_ENDERECO")))	{
	                        cliente.setEnderecoComercial(criaEndClienteVenda(resEndClienteVenda));
	                    }
					}

	                 /*=== Bloco de Montagem dos Telefones ====*/

	                    //Criando os objetos Telefones apartir da tabela telefones
	                pstmtTelClienteVenda = con.prepareStatement(templateCorrente =
	                                    GerenciadorTemplateStatement
	                                        .getTemplate(BUSCA_TEL_CLIENTE_VENDA));
	                // Bound the same way as the address query: key values through
	                // setaValoresChave, then the customer code in parameter 5.
	                pstmtTelClienteVenda = PreeencheValoresChaveTransacaoWrapper
	                                            .getMyInstance()
	                                                .setaValoresChave(
	                                        pstmtTelClienteVenda, chave, 1);

	                pstmtTelClienteVenda.
	                    setString(5,resClienteVenda.getString (CODIGO_CLIENTE));
	                resTelClienteVenda = pstmtTelClienteVenda.
	                                        executeQuery();
					// The first phone row decides the outcome. Type F, trimmed and in any case,
					// becomes the fax. Type N becomes telefone1 and the next row becomes
					// telefone2. A null or any other type stores nothing and reads no more rows.
					if (resTelClienteVenda.next()){
	                    	System.out.println("resTelClienteVenda.getString(TIPO_TELEFONE) = "+resTelClienteVenda.getString("TIPO_TELEFONE"));
	                    	System.out.println("resTelClienteVenda.getString(TIPO_TELEFONE) = "+resTelClienteVenda.getString("TIPO_TELEFONE"));
	                    	System.out.println("resTelClienteVenda.getString(TIPO_TELEFONE) = "+resTelClienteVenda.getString("TIPO_TELEFONE"));
	                    String tipoTelefone = resTelClienteVenda.getString("TIPO_TELEFONE");
	                    // "F" indica fax, "N" telefone normal
	                    if ((tipoTelefone != null)
	                            && ("F".
	                                    equalsIgnoreCase(tipoTelefone.trim()))){
	                        cliente.setFax(criaTelClienteVenda(resTelClienteVenda));
	                    } else {
	                        if ((tipoTelefone != null)
	                                && ("N".
	                                    equalsIgnoreCase(tipoTelefone.trim()))){
								System.out.println("Vai setar o telefone!!");
	                            cliente.setTelefone1(criaTelClienteVenda(resTelClienteVenda));
	                            // Moves the cursor to the second row, which becomes telefone2
	                            // without its TIPO_TELEFONE being checked; any later rows are
	                            // never read.
	                            if (resTelClienteVenda.next()){
	                                cliente.setTelefone2(criaTelClienteVenda(resTelClienteVenda));
	                            }
	                        }
	                    }
	                }
				}
			}
        }catch (SQLException sqle) {
            // SQL errors and any other exception, including runtime ones from the parsing and
            // conversion steps above, are wrapped in ExcecaoErroCAD with the same message, so the
            // message alone does not show which step failed.
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                                            "erro na criacao dos dados fiscais",
                                            sqle));
        } catch (Exception e){
			// The generic branch also prints the stack trace before wrapping.
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal(
                                            "erro na criacao dos dados fiscais",
                                            e));
		} finally{
            // Only the result sets and statements opened in this method are closed;
            // resClienteVenda and con stay open for the caller. Errors raised while closing are
            // swallowed.
            try{
                if (resEndClienteVenda != null)
                    resEndClienteVenda.close();
                if (resTelClienteVenda != null)
                    resTelClienteVenda.close();
                if (pstmtEndClienteVenda != null)
                    pstmtEndClienteVenda.close();
                if (pstmtTelClienteVenda != null)
                    pstmtTelClienteVenda.close();
            }catch (Exception e){
            }
        }
        // Null when resClienteVenda had no row.
        return cliente;
    }


    /*Monta o endereco do cliente a partir da linha corrente do ResultSet */
    public Endereco criaEndClienteVenda(ResultSet resEndClienteVenda) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
        Endereco endereco = null;

        final String TIPO_LOGRADOURO= "TIPO_LOGRADOURO",
                        NOME_LOGRADOURO= "NOME_LOGRADOURO",
                        NUMERO = "NUMERO",
                        COMPLEMENTO = "COMPLEMENTO",
                        BAIRRO = "BAIRRO",
                        CIDADE = "CIDADE",
                        SIGLA_PAIS = "SIGLA_PAIS",
                        SIGLA_UF = "SIGLA_UF",
                        CEP = "CEP";
        try{
            // Reads the row the cursor is on without moving it, so the caller must already have
            // called next() on resEndClienteVenda.
            endereco = new Endereco();
            endereco.setBairro(resEndClienteVenda.getString(BAIRRO));
            endereco.setCEP((resEndClienteVenda.getString(CEP)));
            endereco.setCidade((resEndClienteVenda.getString(CIDADE)));
            // COMPLEMENTO is read with getInt, so a NULL becomes 0. The same value is also passed
            // to setNumero as its second argument, next to NUMERO.
            endereco.setComplemento(resEndClienteVenda.getInt(COMPLEMENTO));
            endereco.setLogradouro((resEndClienteVenda.getString(TIPO_LOGRADOURO)),
                                    resEndClienteVenda.getString(NOME_LOGRADOURO));
            endereco.setNumero(resEndClienteVenda.getInt(NUMERO),
                                    resEndClienteVenda.getInt(COMPLEMENTO));
            endereco.setPais(resEndClienteVenda.getString(SIGLA_PAIS));
            endereco.setUF(resEndClienteVenda.getString(SIGLA_UF));
        }catch (SQLException sqle) {
            // SQL errors and each CEP exception type are all rethrown as ExcecaoErroCAD. Each CEP
            // case gets its own message, so the message tells whether the city, state or street
            // check failed.
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                                            "erro na criacao do endereco",
                                            sqle));
        }catch (ExcecaoCEPCidadeInvalida ecci) {
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                                            "erro :: CEP cidade invalido",
                                            ecci));
        }catch (ExcecaoCEPUFInvalido ecui) {
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                                            "erro :: CEP UF invalido",
                                            ecui));
        }catch (ExcecaoCEPLogradouroInvalido ecli) {
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                                            "erro :: CEP Logradoruo invalido",
                                            ecli));
        }

        return endereco;
    }

    /*Monta o telefone do cliente a partir da linha corrente do ResultSet */
     public Telefone criaTelClienteVenda(ResultSet resTelClienteVenda) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
        Telefone  telefone= null;
        final String DDD = "DDD",
                        NUMERO = "NUMERO",
                        RAMAL = "RAMAL",
                        TIPO_TELEFONE = "TIPO_TELEFONE";
        try{
            // DDD, number and extension are read as text from the row the caller has positioned.
            // getString returns null for a NULL column, and the values go to the Telefone
            // constructor unchanged.
            String ddd = resTelClienteVenda.getString(DDD) ;
            String numero = resTelClienteVenda.getString(NUMERO);
            String ramal = resTelClienteVenda.getString(RAMAL);
            telefone = new Telefone (ddd, numero, ramal);
        }catch (SQLException sqle) {
            // SQL errors and ExcecaoStringInvalido share one message, so callers see the same text
            // for either failure.
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                                        "erro na criacao do telefone",
                                        sqle));
        } catch (ExcecaoStringInvalido esi){
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                                        "erro na criacao do telefone",
                                        esi));
        }
        return telefone;
    }
    
    /**
     *  Método estático que fornece uma instância da classe.
     */
    public static InstanciadorClienteVenda getMyInstance(){
        // Created on the first call and returned unchanged on every later call.
        if ( instanciaUnica == null ) {
            instanciaUnica = new InstanciadorClienteVenda();
        }
        return instanciaUnica;
    }

}
