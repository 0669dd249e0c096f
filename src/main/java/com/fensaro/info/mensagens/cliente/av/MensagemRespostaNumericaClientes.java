package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.util.CSIBigDecimal;

/**
 * Mensagem de resposta a consulta numerica de clientes.
 * 
 */
public class MensagemRespostaNumericaClientes extends MensagemConsultaNumericaClientes
{
	/**
	 * Main address and delivery address are kept as separate fields; either group may be set
	 * without the other.
	 */
	private String bairro;
	private String bairroEntrega;
	private String cep;
	private String cepEntrega;
	private String cidade;
	private String cidadeEntrega;
	private String complementoEndEntrega;
	private String complementoEndereco;
	private String dddTelefone;
	private String endereco;
	private String enderecoEntrega;
	private char indicadorPercCliente;
	private String inscEstadual;
	/**
	 * Monetary values are kept as CSIBigDecimal references, stored as given with no copy.
	 */
	private CSIBigDecimal limiteCredito;
	private String mensagemVendedor;
	/**
	 * This class has its own name field, separate from the alphabetic hierarchy.
	 */
	private String nomeCliente;
	private String numeroEndEntrega;
	private String numeroEndereco;
	private String pais;
	private String paisEndEntrega;
	private CSIBigDecimal percentualCliente;
	private String ramalTelefone;
	private String referenciaEndEntrega;
	private CSIBigDecimal saldoDisponivel;
	private String telefone;
	private String tipoCliente;
	private String tipoInscEstadual;
	private String tipoLogradouro;
	private String tipoLogradouroEntrega;
	private String uf;
	private String ufEntrega;

	/**
	 * Construtor; o codigo recebido e ignorado e sempre usa o de resposta.
	 * 
	 */
	public MensagemRespostaNumericaClientes(String newCodMensagem)
	{
		super(
			MENSAGEM_RESPOSTA_NUMERICA_CLIENTES);
	}

	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 * @param newCpfCnpj
	 * @param newCodCliente
	 * @param newNomeCliente
	 * @param newEndereco
	 * @param newTipoLogradouro
	 * @param newNumeroEndereco
	 * @param newComplementoEndereco
	 * @param newBairro
	 * @param newCidade
	 * @param newCep
	 * @param newUf
	 * @param newPais
	 * @param newTelefone
	 * @param newDddTelefone
	 * @param newRamalTelefone
	 * @param newInscEstadual
	 * @param newTipoInscEstadual
	 * @param newEnderecoEntrega
	 * @param newTipoLogradouroEntrega
	 * @param newNumeroEndEntrega
	 * @param newComplementoEndEntrega
	 * @param newBairroEntrega
	 * @param newCidadeEntrega
	 * @param newCepEntrega
	 * @param newUfEntrega
	 * @param newPaisEndEntrega
	 * @param newReferenciaEndEntrega
	 * @param newLimiteCredito
	 * @param newSaldoDisponivel
	 * @param newTipoCliente
	 * @param newMensagemVendedor
	 * @param newPercentualCliente
	 * @param newIndicadorPercCliente
	 */
	public MensagemRespostaNumericaClientes(
		String newCodLoja,
		String newCodComponente,
		Data newDataConsulta,
		Hora newHoraConsulta,
		String newCpfCnpj,
		String newCodCliente,
		String newNomeCliente,
		String newEndereco,
		String newTipoLogradouro,
		String newNumeroEndereco,
		String newComplementoEndereco,
		String newBairro,
		String newCidade,
		String newCep,
		String newUf,
		String newPais,
		String newTelefone,
		String newDddTelefone,
		String newRamalTelefone,
		String newInscEstadual,
		String newTipoInscEstadual,
		String newEnderecoEntrega,
		String newTipoLogradouroEntrega,
		String newNumeroEndEntrega,
		String newComplementoEndEntrega,
		String newBairroEntrega,
		String newCidadeEntrega,
		String newCepEntrega,
		String newUfEntrega,
		String newPaisEndEntrega,
		String newReferenciaEndEntrega,
		CSIBigDecimal newLimiteCredito,
		CSIBigDecimal newSaldoDisponivel,
		String newTipoCliente,
		String newMensagemVendedor,
		CSIBigDecimal newPercentualCliente,
		char newIndicadorPercCliente)
	{
		// The parent call puts the fixed code before the CPF/CNPJ and client code. Most of the
		// arguments below are Strings, so a swapped pair compiles silently and puts the data in
		// the wrong field; keep the order the same as the parameter list.
		super(
			newCodLoja,
			newCodComponente,
			newDataConsulta,
			newHoraConsulta,
			MENSAGEM_RESPOSTA_NUMERICA_CLIENTES,
			newCpfCnpj,
			newCodCliente);
		setNomeCliente(newNomeCliente);
		setEndereco(newEndereco);
		setTipoLogradouro(newTipoLogradouro);
		setNumeroEndereco(newNumeroEndereco);
		setComplementoEndereco(newComplementoEndereco);
		setBairro(newBairro);
		setCidade(newCidade);
		setCep(newCep);
		setUf(newUf);
		setPais(newPais);
		setTelefone(newTelefone);
		setDddTelefone(newDddTelefone);
		setRamalTelefone(newRamalTelefone);
		setInscEstadual(newInscEstadual);
		setTipoInscEstadual(newTipoInscEstadual);
		setEnderecoEntrega(newEnderecoEntrega);
		setTipoLogradouroEntrega(newTipoLogradouroEntrega);
		setNumeroEndEntrega(newNumeroEndEntrega);
		setComplementoEndEntrega(newComplementoEndEntrega);
		setBairroEntrega(newBairroEntrega);
		setCidadeEntrega(newCidadeEntrega);
		setCepEntrega(newCepEntrega);
		setUfEntrega(newUfEntrega);
		setPaisEndEntrega(newPaisEndEntrega);
		setReferenciaEndEntrega(newReferenciaEndEntrega);
		// Credit limit, available balance and percentage are stored as given; no range or sign
		// check is made.
		setLimiteCredito(newLimiteCredito);
		setSaldoDisponivel(newSaldoDisponivel);
		setTipoCliente(newTipoCliente);
		setMensagemVendedor(newMensagemVendedor);
		setPercentualCliente(newPercentualCliente);
		// The indicator is the only primitive field; there is no absent value, so callers must
		// always pass a char.
		setIndicadorPercCliente(newIndicadorPercCliente);
	}

	/**
	 * @return Retorna o bairro.
	 */
	public String getBairro()
	{
		return bairro;
	}
	/**
	 * @return Retorna o bairroEntrega.
	 */
	public String getBairroEntrega()
	{
		return bairroEntrega;
	}

	/**
	 * @return Retorna o cep.
	 */
	public String getCep()
	{
		return cep;
	}
	/**
	 * @return Retorna o cepEntrega.
	 */
	public String getCepEntrega()
	{
		return cepEntrega;
	}
	/**
	 * @return Retorna o cidade.
	 */
	public String getCidade()
	{
		return cidade;
	}
	/**
	 * @return Retorna o cidadeEntrega.
	 */
	public String getCidadeEntrega()
	{
		return cidadeEntrega;
	}
	/**
	 * @return Retorna o complementoEndEntrega.
	 */
	public String getComplementoEndEntrega()
	{
		return complementoEndEntrega;
	}
	/**
	 * @return Retorna o complementoEndereco.
	 */
	public String getComplementoEndereco()
	{
		return complementoEndereco;
	}
	/**
	 * @return Retorna o dddTelefone.
	 */
	public String getDddTelefone()
	{
		return dddTelefone;
	}
	/**
	 * @return Retorna o endereco.
	 */
	public String getEndereco()
	{
		return endereco;
	}
	/**
	 * @return Retorna o enderecoEntrega.
	 */
	public String getEnderecoEntrega()
	{
		return enderecoEntrega;
	}
	/**
	 * @return Retorna o indicadorPercCliente.
	 */
	public char getIndicadorPercCliente()
	{
		return indicadorPercCliente;
	}
	/**
	 * @return Retorna o inscEstadual.
	 */
	public String getInscEstadual()
	{
		return inscEstadual;
	}
	/**
	 * @return Retorna o limiteCredito.
	 */
	public CSIBigDecimal getLimiteCredito()
	{
		return limiteCredito;
	}
	/**
	 * @return Retorna o mensagemVendedor.
	 */
	public String getMensagemVendedor()
	{
		return mensagemVendedor;
	}
	/**
	 * @return Retorna o nomeCliente.
	 */
	public String getNomeCliente()
	{
		return nomeCliente;
	}
	/**
	 * @return Retorna o numeroEndEntrega.
	 */
	public String getNumeroEndEntrega()
	{
		return numeroEndEntrega;
	}
	/**
	 * @return Retorna o numeroEndereco.
	 */
	public String getNumeroEndereco()
	{
		return numeroEndereco;
	}
	/**
	 * @return Retorna o pais.
	 */
	public String getPais()
	{
		return pais;
	}
	/**
	 * @return Retorna o paisEndEntrega.
	 */
	public String getPaisEndEntrega()
	{
		return paisEndEntrega;
	}
	/**
	 * @return Retorna o percentualCliente.
	 */
	public CSIBigDecimal getPercentualCliente()
	{
		return percentualCliente;
	}
	/**
	 * @return Retorna o ramalTelefone.
	 */
	public String getRamalTelefone()
	{
		return ramalTelefone;
	}
	/**
	 * @return Retorna o referenciaEndEntrega.
	 */
	public String getReferenciaEndEntrega()
	{
		return referenciaEndEntrega;
	}
	/**
	 * @return Retorna o saldoDisponivel.
	 */
	public CSIBigDecimal getSaldoDisponivel()
	{
		return saldoDisponivel;
	}
	/**
	 * @return Retorna o telefone.
	 */
	public String getTelefone()
	{
		return telefone;
	}
	/**
	 * @return Retorna o tipoCliente.
	 */
	public String getTipoCliente()
	{
		return tipoCliente;
	}
	/**
	 * @return Retorna o tipoInscEstadual.
	 */
	public String getTipoInscEstadual()
	{
		return tipoInscEstadual;
	}
	/**
	 * @return Retorna o tipoLogradouro.
	 */
	public String getTipoLogradouro()
	{
		return tipoLogradouro;
	}
	/**
	 * @return Retorna o tipoLogradouroEntrega.
	 */
	public String getTipoLogradouroEntrega()
	{
		return tipoLogradouroEntrega;
	}
	/**
	 * @return Retorna o uf.
	 */
	public String getUf()
	{
		return uf;
	}
	/**
	 * @return Retorna o ufEntrega.
	 */
	public String getUfEntrega()
	{
		return ufEntrega;
	}
	/**
	 * @param newBairro The bairro to set.
	 */
	private void setBairro(String newBairro)
	{
		bairro = newBairro;
	}
	/**
	 * @param newBairroEntrega The bairroEntrega to set.
	 */
	private void setBairroEntrega(String newBairroEntrega)
	{
		bairroEntrega = newBairroEntrega;
	}
	/**
	 * @param newCep The cep to set.
	 */
	private void setCep(String newCep)
	{
		cep = newCep;
	}
	/**
	 * @param newCepEntrega The cepEntrega to set.
	 */
	private void setCepEntrega(String newCepEntrega)
	{
		cepEntrega = newCepEntrega;
	}
	/**
	 * @param newCidade The cidade to set.
	 */
	private void setCidade(String newCidade)
	{
		cidade = newCidade;
	}
	/**
	 * @param newCidadeEntrega The cidadeEntrega to set.
	 */
	private void setCidadeEntrega(String newCidadeEntrega)
	{
		cidadeEntrega = newCidadeEntrega;
	}
	/**
	 * @param newComplementoEndEntrega The complementoEndEntrega to set.
	 */
	private void setComplementoEndEntrega(String newComplementoEndEntrega)
	{
		complementoEndEntrega = newComplementoEndEntrega;
	}
	/**
	 * @param newComplementoEndereco The complementoEndereco to set.
	 */
	private void setComplementoEndereco(String newComplementoEndereco)
	{
		complementoEndereco = newComplementoEndereco;
	}
	/**
	 * @param newDddTelefone The dddTelefone to set.
	 */
	private void setDddTelefone(String newDddTelefone)
	{
		dddTelefone = newDddTelefone;
	}
	/**
	 * @param newEndereco The endereco to set.
	 */
	private void setEndereco(String newEndereco)
	{
		endereco = newEndereco;
	}
	/**
	 * @param newEnderecoEntrega The enderecoEntrega to set.
	 */
	private void setEnderecoEntrega(String newEnderecoEntrega)
	{
		enderecoEntrega = newEnderecoEntrega;
	}
	/**
	 * @param newIndicadorPercCliente The indicadorPercCliente to set.
	 */
	private void setIndicadorPercCliente(char newIndicadorPercCliente)
	{
		indicadorPercCliente = newIndicadorPercCliente;
	}
	/**
	 * @param newInscEstadual The inscEstadual to set.
	 */
	private void setInscEstadual(String newInscEstadual)
	{
		inscEstadual = newInscEstadual;
	}
	/**
	 * @param newLimiteCredito The limiteCredito to set.
	 */
	private void setLimiteCredito(CSIBigDecimal newLimiteCredito)
	{
		limiteCredito = newLimiteCredito;
	}
	/**
	 * @param newMensagemVendedor The mensagemVendedor to set.
	 */
	private void setMensagemVendedor(String newMensagemVendedor)
	{
		mensagemVendedor = newMensagemVendedor;
	}
	/**
	 * @param newNomeCliente The nomeCliente to set.
	 */
	private void setNomeCliente(String newNomeCliente)
	{
		nomeCliente = newNomeCliente;
	}
	/**
	 * @param newNumeroEndEntrega The numeroEndEntrega to set.
	 */
	private void setNumeroEndEntrega(String newNumeroEndEntrega)
	{
		numeroEndEntrega = newNumeroEndEntrega;
	}
	/**
	 * @param newNumeroEndereco The numeroEndereco to set.
	 */
	private void setNumeroEndereco(String newNumeroEndereco)
	{
		numeroEndereco = newNumeroEndereco;
	}
	/**
	 * @param newPais The pais to set.
	 */
	private void setPais(String newPais)
	{
		pais = newPais;
	}
	/**
	 * @param newPaisEndEntrega The paisEndEntrega to set.
	 */
	private void setPaisEndEntrega(String newPaisEndEntrega)
	{
		paisEndEntrega = newPaisEndEntrega;
	}
	/**
	 * @param newPercentualCliente The percentualCliente to set.
	 */
	private void setPercentualCliente(CSIBigDecimal newPercentualCliente)
	{
		percentualCliente = newPercentualCliente;
	}
	/**
	 * @param newRamalTelefone The ramalTelefone to set.
	 */
	private void setRamalTelefone(String newRamalTelefone)
	{
		ramalTelefone = newRamalTelefone;
	}
	/**
	 * @param newReferenciaEndEntrega The referenciaEndEntrega to set.
	 */
	private void setReferenciaEndEntrega(String newReferenciaEndEntrega)
	{
		referenciaEndEntrega = newReferenciaEndEntrega;
	}
	/**
	 * @param newSaldoDisponivel The saldoDisponivel to set.
	 */
	private void setSaldoDisponivel(CSIBigDecimal newSaldoDisponivel)
	{
		saldoDisponivel = newSaldoDisponivel;
	}
	/**
	 * @param newTelefone The telefone to set.
	 */
	private void setTelefone(String newTelefone)
	{
		telefone = newTelefone;
	}
	/**
	 * @param newTipoCliente The tipoCliente to set.
	 */
	private void setTipoCliente(String newTipoCliente)
	{
		tipoCliente = newTipoCliente;
	}
	/**
	 * @param newTipoInscEstadual The tipoInscEstadual to set.
	 */
	private void setTipoInscEstadual(String newTipoInscEstadual)
	{
		tipoInscEstadual = newTipoInscEstadual;
	}
	/**
	 * @param newTipoLogradouro The tipoLogradouro to set.
	 */
	private void setTipoLogradouro(String newTipoLogradouro)
	{
		tipoLogradouro = newTipoLogradouro;
	}
	/**
	 * @param newTipoLogradouroEntrega The tipoLogradouroEntrega to set.
	 */
	private void setTipoLogradouroEntrega(String newTipoLogradouroEntrega)
	{
		tipoLogradouroEntrega = newTipoLogradouroEntrega;
	}
	/**
	 * @param newUf The uf to set.
	 */
	private void setUf(String newUf)
	{
		uf = newUf;
	}
	/**
	 * @param newUfEntrega The ufEntrega to set.
	 */
	private void setUfEntrega(String newUfEntrega)
	{
		ufEntrega = newUfEntrega;
	}
}
